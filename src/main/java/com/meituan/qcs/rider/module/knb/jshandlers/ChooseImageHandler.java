/*
 * Serves a web page's request for an image from either the camera or the gallery, and reports the
 * outcome through the JsCallback held in callback. chooseImage is the entry point: it stores the
 * root path and branches on param.sourceType to the camera flow or the gallery flow. Each flow
 * first checks runtime permissions; when they are missing, it fails the call and asks for them.
 * The camera flow builds a timestamped .jpg target in a resolved directory and starts either the
 * system camera or the custom camera, while the gallery flow starts a pick. Both flows register an
 * ActivityResultListener on the callback, which gathers the resulting files and hands them to
 * ImageProcessTask, whose handle is shared through task so a destroy listener can cancel it.
 */
package com.meituan.qcs.rider.module.knb.jshandlers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.android.camera.CameraActivity;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.IKnbConfig;
import com.meituan.qcs.r.module.knb.R;
import com.meituan.qcs.r.module.knb.model.ImageChooseParam;
import com.meituan.qcs.r.module.permissions.PermissionRequester;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.IoUtils;
import com.meituan.qcs.r.module.toolkit.PermissionSettings;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ChooseImageHandler {
    /**
     * Each method here begins by asking PatchProxy whether a replacement is registered through
     * this field. If one is, the call is handed to it with the same arguments and the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest ImageProcessTask started by an ActivityResultListener, and stays null until
     * a result with files arrives. The destroy listener reads it when the destroy happens and
     * cancels it.
     */
    AsyncTask task;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 102;
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 103;

    /**
     * Request settings. chooseImage null-checks it, and chooseCameraWithFile and startCustomCamera
     * read its custom camera fields.
     */
    ImageChooseParam param;
    com.dianping.titans.js.JsCallback<com.dianping.titansmodel.ChooseImageResult> callback;
    /**
     * Set by chooseImage and read by resolveRootPath, so chooseImage must run before the camera
     * flow.
     */
    String rootPath;
    /**
     * Looked up once in the constructor and may be null; shouldUseSystemCamera treats null as not
     * forcing the system camera.
     */
    IKnbConfig knbConfig;
    /**
     * collectResults switches on these codes: 100 and 102 read the prepared file, and 101 reads
     * the picked Uri. They must match the codes passed to startActivityForResult and
     * CameraActivity.
     */
    private static final int REQUEST_CODE_CAPTURE = 100;
        private static final int REQUEST_CODE_CUSTOM_CAMERA = 102;
    private static final int REQUEST_CODE_PICK = 101;

    public ChooseImageHandler(ImageChooseParam param,
            com.dianping.titans.js.JsCallback<com.dianping.titansmodel.ChooseImageResult> callback) {
        if (PatchProxy.isSupport(new Object[] { param, callback }, this, changeQuickRedirect, false,
                "bd69918ef8855a2bfd34024a35cb5dda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { param, callback }, this, changeQuickRedirect, false,
                    "bd69918ef8855a2bfd34024a35cb5dda");
            return;
        }
        // Resolved at construction, so a config registered later is not seen by this instance.
        knbConfig = ServiceLocator.getService(IKnbConfig.class);
        this.param = param;
        this.callback = callback;
    }

    /**
     * rootPath is the preferred directory for camera output, and authority is the FileProvider
     * authority used on Android N and later; the gallery flow uses neither. A null callback ends
     * the call silently, because there is nowhere to report a result.
     */
    public final void chooseImage(String rootPath, String authority) {
        if (PatchProxy.isSupport(new Object[] { rootPath, authority }, this, changeQuickRedirect, false,
                "67c155d386dd02b42698b1ce93ae3af8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { rootPath, authority }, this, changeQuickRedirect, false,
                    "67c155d386dd02b42698b1ce93ae3af8");
            return;
        }
        if (this.callback == null) {
            return;
        }
        // Saved before branching because resolveRootPath reads the field, not a parameter.
        this.rootPath = rootPath;
        // This response object travels through the flow and is the one ActivityResultListener
        // later completes; notifyFailure builds its own instead.
        final com.dianping.titansmodel.ChooseImageResult response = new com.dianping.titansmodel.ChooseImageResult();
        if (param == null) {
            response.message = "param is empty";
            callback.failCallback(response);
            CarrierLogger.log("knb_camera", "type_choose_image", "param is empty");
            return;
        }

        // The comparison ignores case, so CAMERA or Camera also selects the camera; any other
        // value, including null, falls through to the gallery.
        if ("camera".equalsIgnoreCase(param.sourceType)) {
            chooseCamera(response, authority);
            return;
        }
        chooseGallery(response);
    }

    /**
     * Starts the camera only when all three permissions are held. Otherwise it sends the failure
     * to the page first and then starts the permission request, so the page learns of the failure
     * at once, whatever the user chooses next.
     */
    private void chooseCamera(com.dianping.titansmodel.ChooseImageResult response, String authority) {
        if (PatchProxy.isSupport(new Object[] { response, authority }, this, changeQuickRedirect, false,
                "c1668a15a4ac43d71453488b11098d1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { response, authority }, this, changeQuickRedirect, false,
                    "c1668a15a4ac43d71453488b11098d1d");
            return;
        }
        if (hasCameraPermissions()) {
            chooseCameraWithFile(response, authority);
            // Reported after the launch attempt, which may itself have failed and already been
            // reported through notifyFailure.
            Sniffer.getInstance().report("qcs_r", "module_choose_camera", "has_permission");
            return;
        }
        Sniffer.getInstance().reportError("qcs_r", "module_choose_camera", "request_permission");
        notifyFailure("permission denied for camera or external sdcard.");
        requestCameraPermissions();

    }

    /**
     * Returns false for null or empty input, true if the path already exists, and otherwise the
     * result of mkdirs, which also creates missing parent directories. exists() is also true for a
     * plain file of that name, so such a path is accepted as it is.
     */
    boolean ensureDirectory(String directory) {
        if (PatchProxy.isSupport(new Object[] { directory }, this, changeQuickRedirect, false,
                "afc978aad80b6e5ad91629491aa9aa80", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { directory }, this, changeQuickRedirect, false,
                    "afc978aad80b6e5ad91629491aa9aa80")).booleanValue();
        }
        if (TextUtils.isEmpty(directory)) {
            return false;
        }
        File file = new File(directory);
        if (file.exists()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * Tries the caller's rootPath first, then filesDir/dicm, and returns the first directory that
     * exists or can be created. Null means both failed, or no context or files dir was available;
     * chooseCameraWithFile turns that into a failure. Each fallback step is logged to
     * CarrierLogger so the cause can be told apart.
     */
    private String resolveRootPath() {
        String backPathMsg;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ce66fd5200554dfd808bd53af762c34e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ce66fd5200554dfd808bd53af762c34e");
        }
        String rootPath = this.rootPath;
        if (ensureDirectory(rootPath)) {
            QcsLogger.info("rootPath", (rootPath + " ok"));
            return rootPath;
        }

        // fall back to a directory inside the app's files dir
        String rootPathMsg = "file path not exist.";
        CarrierLogger.log("knb_camera", "type_choose_image", rootPathMsg);
        // The fallback uses the app-wide AppContext.context rather than the callback's context,
        // and gives up if it is null.
        Context context = AppContext.context;
        if (context == null) {
            CarrierLogger.log("knb_camera", "type_choose_image", "back-up context is null.");
            return null;
        }
        File cacheDir = context.getFilesDir();
        if (cacheDir == null) {
            CarrierLogger.log("knb_camera", "type_choose_image", "back-up cacheDir is null.");
            return null;
        }
        // The app's private files dir needs no storage permission for the app itself. A camera app
        // can reach a file there only through the FileProvider Uri, so on N and later the
        // authority's provider must cover this directory too.
        String backupPath = cacheDir.getAbsolutePath() + File.separator + "dicm";
        if (ensureDirectory(backupPath)) {
            CarrierLogger.log("knb_camera", "type_choose_image", "back-up file is ok.");
            QcsLogger.info("rootPath", ("back-up path " + backupPath + " ok"));
            return backupPath;
        }
        backPathMsg = "back-up file mkdir failure.";
        CarrierLogger.log("knb_camera", "type_choose_image", backPathMsg);
        return null;
    }

    /**
     * Builds the output file, decides which camera to start, and registers the result listener
     * with that same file, so the listener can pick up what the camera wrote.
     */
    private void chooseCameraWithFile(com.dianping.titansmodel.ChooseImageResult response, String authority) {
        if (PatchProxy.isSupport(new Object[] { response, authority }, this, changeQuickRedirect, false,
                "a2700277349c805e701480941599c30f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { response, authority }, this, changeQuickRedirect, false,
                    "a2700277349c805e701480941599c30f");
            return;
        }
        String rootPath = resolveRootPath();
        if (TextUtils.isEmpty(rootPath)) {
            notifyFailure("file path not exist.");
            return;
        }
        // The name is the local time formatted as yyyyMMdd_HHmmss plus .jpg, so names have
        // one-second resolution and two captures within the same second get the same path.
        // Wrapping in File drops a trailing separator from the directory, so the join does not
        // double it.
        rootPath =
                new File(rootPath).getPath() + File.separator + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) +
                        ".jpg";
        // This is only a path; nothing is created on disk here, and the camera writes to it.
        File file = new File(rootPath);
        ImageChooseParam params = this.param;
        final com.dianping.titans.js.JsCallback<com.dianping.titansmodel.ChooseImageResult> callback = this.callback;
        // The system camera is used when param is null, when there is neither a customCameraConfig
        // nor a customCameraType other than -1, or when the config forces it. For example, an
        // empty config with type 0 goes to the custom camera unless forced, while an empty config
        // with type -1 goes to the system camera.
        if (params == null || (TextUtils.isEmpty(params.customCameraConfig) && this.param.customCameraType == -1) ||
                shouldUseSystemCamera()) {
            startSystemCamera(authority, file);
        } else {
            startCustomCamera(authority, file);
        }
        // Registered after the launch call, because the result is delivered later through the
        // callback. The listener keeps the response, param, file and callback as they are at this
        // point.
        this.callback.setOnActivityResultListener(new ActivityResultListener(response, params, file, callback));
    }

    private boolean shouldUseSystemCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "31feffff807ff5c0555a78cb6c849c7b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "31feffff807ff5c0555a78cb6c849c7b")).booleanValue();
        }
        IKnbConfig iKnbConfig = knbConfig;
        return iKnbConfig != null && iKnbConfig.isSystemCameraForced();
    }

    /**
     * Starts CameraActivity with REQUEST_CODE_CUSTOM_CAMERA, the output Uri, and the custom type
     * and config from param. The Activity cast, the Uri build and the launch all sit inside the
     * try, so a non-Activity context or a launch error is reported through notifyFailure and
     * logged.
     */
    @SuppressLint("MissingPermission")
    void startCustomCamera(String authority, File file) {
        if (PatchProxy.isSupport(new Object[] { authority, file }, this, changeQuickRedirect, false,
                "a4d17a932030c7bb9ea136359a398fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { authority, file }, this, changeQuickRedirect, false,
                    "a4d17a932030c7bb9ea136359a398fcb");
            return;
        }
        try {
            CameraActivity.startForActivityWithUri((Activity) this.callback.getContext(), REQUEST_CODE_CUSTOM_CAMERA,
                    buildImageUri(null, authority, file), this.param.customCameraType, this.param.customCameraConfig);
        } catch (Exception e) {
            notifyFailure(e.getMessage());
            CarrierLogger.log("knb_camera", "type_choose_image",
                    "doStartCustomCamera fail:" + e.getMessage());
        }
    }

    @NonNull
    private Uri buildImageUri(@Nullable Intent intent, String authority, File file) {
        if (PatchProxy.isSupport(new Object[] { intent, authority, file }, this, changeQuickRedirect, false,
                "b9e42aeafa5d184c01583b13f8abfae2", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[] { intent, authority, file }, this, changeQuickRedirect,
                    false, "b9e42aeafa5d184c01583b13f8abfae2");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this.callback.getContext(), authority, file);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            }
            return uri;
        }
        return Uri.fromFile(file);
    }

    /**
     * Sends ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT pointing at the target file, so the photo is
     * written there and the result Intent is not needed. REQUEST_CODE_CAPTURE routes the result to
     * the file branch in collectResults.
     */
    void startSystemCamera(String authority, File file) {
        if (PatchProxy.isSupport(new Object[] { authority, file }, this, changeQuickRedirect, false,
                "cc2568a302f5c3f368ba589f5df6b63e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { authority, file }, this, changeQuickRedirect, false,
                    "cc2568a302f5c3f368ba589f5df6b63e");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, buildImageUri(intent, authority, file));
        try {
            ((Activity) this.callback.getContext()).startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        } catch (Exception e2) {
            notifyFailure(e2.getMessage());
            CarrierLogger.log("knb_camera", "type_choose_image", "doStartSystemCamera fail:" + e2.getMessage());
        }
    }

    /**
     * Builds a new response instead of reusing the flow's response, sets only message, and fails
     * the JS call.
     */
    void notifyFailure(String message) {
        if (PatchProxy.isSupport(new Object[] { message }, this, changeQuickRedirect, false,
                "3b27f229898a98e945724065bf33abbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { message }, this, changeQuickRedirect, false,
                    "3b27f229898a98e945724065bf33abbb");
            return;
        }
        com.dianping.titansmodel.ChooseImageResult response = new com.dianping.titansmodel.ChooseImageResult();
        response.message = message;
        callback.failCallback(response);
    }

    /**
     * True only if write storage, read storage and camera are all granted; the first missing
     * permission short-circuits to false.
     */
    private boolean hasCameraPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f979b9a532b969b2a29d572374700c70", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f979b9a532b969b2a29d572374700c70")).booleanValue();
        }
        Context context = callback.getContext();
        if (!PermissionRequester.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") ||
                !PermissionRequester.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ||
                !PermissionRequester.hasPermission(context, "android.permission.CAMERA")) {
            return false;
        }
        return true;
    }

    /**
     * Asks the system for all three permissions. If they were asked before and the system would no
     * longer show its prompt, it shows a dialog leading to the app's settings instead. Without an
     * Activity context nothing is requested and only a log line is written.
     */
    void requestCameraPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "50524291e849ad0acb96f1584c89409f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "50524291e849ad0acb96f1584c89409f");
            return;
        }
        Context context = callback.getContext();
        if (!(context instanceof Activity)) {
            CarrierLogger.log("knb_camera", "type_choose_image_new", "chooseCamera knb context is not activity");
            return;
        }
        Activity kenContext = (Activity) context;
        // The asked flag lives in the private knb_choose_image preferences, so it survives
        // restarts and is separate from the storage flag used by requestStoragePermissions.
        SharedPreferences prefs = kenContext.getSharedPreferences("knb_choose_image", Context.MODE_PRIVATE);
        // Once the system prompt has been requested before, if any of the three permissions
        // returns false for rationale, the settings dialog is shown instead of the system prompt.
        if (prefs.getBoolean("camera_permission_asked", false) && !shouldShowPermissionRationale(kenContext, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        })) {
            // Android returns false for rationale before the first request, after a user chose not
            // to be asked again, and for a permission that is already granted; the stored flag
            // rules out the first case. So once asked, a partly granted set, such as camera
            // granted with storage denied, also leads to the dialog.
            CarrierLogger.log("knb_camera", "type_choose_image_new", "chooseCamera permission not show system dialog");
            createCameraPermissionDialog(kenContext).show();
            return;
        }

        try {
            CarrierLogger.log("knb_camera", "type_choose_image_new", "chooseCamera permission can show system dialog");
            // Written before the request, so the flag is set even if requestPermissions throws
            // below.
            prefs.edit().putBoolean("camera_permission_asked", true).apply();
            // The platform delivers the outcome to the Activity's onRequestPermissionsResult under
            // REQUEST_CODE_CAMERA_PERMISSION; nothing in this class receives it.
            ActivityCompat.requestPermissions(kenContext, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            }, REQUEST_CODE_CAMERA_PERMISSION);
        } catch (Exception e) {
            // On failure the user gets a toast pointing to permission settings, and the error is
            // logged.
            QcsToast.show(kenContext, "没有相机或sdcard的权限，请前往权限设置");
            CarrierLogger.log("knb_camera", "type_choose_image", "获取权限失败:" + e.getMessage());
        }

    }

    /**
     * Builds the dialog but does not show it. Its text is the camera content string followed by a
     * tip naming what is still missing.
     */
    private QcsDialog createCameraPermissionDialog(final Activity activity) {
        if (PatchProxy.isSupport(new Object[] { activity }, this, changeQuickRedirect, false,
                "cebd5526070df61248244d4583f9f6d8", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(new Object[] { activity }, this, changeQuickRedirect, false,
                    "cebd5526070df61248244d4583f9f6d8");
        }
        TextContentView cameraPermissionDialogContentView = new TextContentView(activity);
        cameraPermissionDialogContentView.setContentDetail(getCameraPermissionMessage());
        QcsDialog.Builder cameraPermissionDialog = new QcsDialog.Builder(activity,
                R.string.knb_permission_camera_title);
        cameraPermissionDialog.contentView = cameraPermissionDialogContentView;
        cameraPermissionDialog.negativeText = "取消";
        cameraPermissionDialog.positiveText = "去设置";
        cameraPermissionDialog.onClickListener = new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.isSupport(new Object[] { dialogInterface, i }, this, changeQuickRedirect, false,
                                "2bff24ce5d5df579541b190e62cfa155", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[] { dialogInterface, i }, this, changeQuickRedirect,
                                    false, "2bff24ce5d5df579541b190e62cfa155");
                        } else if (i == DialogInterface.BUTTON_POSITIVE) {
                            // The positive button is the settings button. The negative button is
                            // left to the dialog's default handling.
                            PermissionSettings.openSettings(activity);
                            dialogInterface.dismiss();
                        }
                    }
                };

        return cameraPermissionDialog.build();
    }

    /**
     * Reads resources through AppContext.context rather than the dialog's Activity, and appends
     * getPermissionTip computed for that same context.
     */
    private String getCameraPermissionMessage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a93bbb07cdeef35d939333f1f520fdaa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a93bbb07cdeef35d939333f1f520fdaa");
        }
        Context instance = AppContext.context;
        String permissionTip = instance.getResources().getString(R.string.knb_permission_camera_content) +
                getPermissionTip(instance);
        return permissionTip;
    }

    /**
     * && binds tighter than ||, so hasSomePermission means (write and read) or camera. Tracing the
     * cases: camera missing with both storage permissions gives the camera label; camera granted
     * with both storage permissions gives an empty string and a log line; camera granted with
     * storage incomplete gives the storage label; camera missing with storage incomplete gives the
     * combined camera/storage label.
     */
    private String getPermissionTip(Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, changeQuickRedirect, false,
                "c5522f06f7af8bd1b777babe2fa317e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] { context }, this, changeQuickRedirect, false,
                    "c5522f06f7af8bd1b777babe2fa317e8");
        }
        boolean hasSomePermission = PermissionRequester.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                PermissionRequester.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ||
                PermissionRequester.hasPermission(context, "android.permission.CAMERA");
        if (hasSomePermission) {
            boolean needCamera = !PermissionRequester.hasPermission(context, "android.permission.CAMERA");
            if (needCamera) {
                return "相机权限";
            }
            if (PermissionRequester.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                    PermissionRequester.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                CarrierLogger.log("knb_camera", "type_choose_image_new", "camera is null");
                return "";
            }
            return "存储权限";
        }
        return "相机/存储权限";
    }

    /**
     * Returns true only when every permission in the array would show a rationale; the first one
     * that would not makes it false. An empty array gives true.
     */
    private boolean shouldShowPermissionRationale(Activity activity, String[] permissions) {
        if (PatchProxy.isSupport(new Object[] { activity, permissions }, this, changeQuickRedirect, false,
                "cdd5cbcdb4511c436b5b813c5b001876", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] { activity, permissions }, this, changeQuickRedirect,
                    false, "cdd5cbcdb4511c436b5b813c5b001876")).booleanValue();
        }
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs only the two storage permissions. The Sniffer success report still runs when the
     * launch threw and the call has already been failed.
     */
    private void chooseGallery(com.dianping.titansmodel.ChooseImageResult response) {
        if (PatchProxy.isSupport(new Object[] { response }, this, changeQuickRedirect, false,
                "dc4625593b327bfe28a192ea4fd7bc6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { response }, this, changeQuickRedirect, false,
                    "dc4625593b327bfe28a192ea4fd7bc6a");
            return;
        }
        if (hasStoragePermissions()) {
            try {
                // The pick result arrives with REQUEST_CODE_PICK. The listener is registered after
                // starting, and the null file makes collectResults rely on the returned Intent.
                Intent intent =
                        new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) callback.getContext()).startActivityForResult(intent, REQUEST_CODE_PICK);
                ImageChooseParam params = this.param;
                com.dianping.titans.js.JsCallback<com.dianping.titansmodel.ChooseImageResult> callback = this.callback;
                ActivityResultListener activityResultListener =
                        new ActivityResultListener(response, params, null, callback);
                this.callback.setOnActivityResultListener(activityResultListener);
            } catch (Exception e) {
                // Here the flow's own response carries the error, while the camera path uses
                // notifyFailure.
                response.message = e.getMessage();
                callback.failCallback(response);
            }
            Sniffer.getInstance().report("qcs_r", "module_choose_gallery", "has_permission");
            return;
        }
        Sniffer.getInstance().reportError("qcs_r", "module_choose_gallery", "request_permission");
        // As in chooseCamera, the page is failed before the permission request begins.
        notifyFailure("permission denied for external sdcard.");
        requestStoragePermissions();
    }

    /**
     * True only when both write and read storage are granted; camera permission is not checked.
     */
    private boolean hasStoragePermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9e5123a59420620831c08b3ad0eea0be", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9e5123a59420620831c08b3ad0eea0be")).booleanValue();
        }
        Context context = callback.getContext();
        if (!PermissionRequester.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") ||
                !PermissionRequester.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors requestCameraPermissions for the two storage permissions, with its own
     * storage_permission_asked flag and REQUEST_CODE_STORAGE_PERMISSION. It shows
     * createStoragePermissionDialog once the system prompt is no longer available.
     */
    void requestStoragePermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fa1923d3c15b5bf91b573a782c66e7a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fa1923d3c15b5bf91b573a782c66e7a6");
            return;
        }
        Context context = callback.getContext();
        if (!(context instanceof Activity)) {
            CarrierLogger.log("knb_camera", "type_choose_image_new", "chooseImage knb context is not activity");
            return;
        }
        Activity kenContext = (Activity) context;
        SharedPreferences prefs = kenContext.getSharedPreferences("knb_choose_image", Context.MODE_PRIVATE);
        if (prefs.getBoolean("storage_permission_asked", false) && !shouldShowPermissionRationale(kenContext, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        })) {
            CarrierLogger.log("knb_camera", "type_choose_image_new", "chooseImage permission not show system dialog");
            createStoragePermissionDialog(kenContext).show();
            return;
        }

        try {
            CarrierLogger.log("knb_camera", "type_choose_image_new", "chooseCamera permission can show system dialog");
            prefs.edit().putBoolean("storage_permission_asked", true).apply();
            ActivityCompat.requestPermissions(kenContext, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, REQUEST_CODE_STORAGE_PERMISSION);
        } catch (Exception e) {
            QcsToast.show(kenContext, "没有sdcard的权限，请前往权限设置");
            CarrierLogger.log("knb_camera", "type_choose_image", "获取权限失败:" + e.getMessage());
        }

    }

    /**
     * The settings button behaves as in createCameraPermissionDialog. The content is a fixed image
     * string with no permission tip appended, and the title reuses the camera title resource.
     */
    private QcsDialog createStoragePermissionDialog(final Activity activity) {
        if (PatchProxy.isSupport(new Object[] { activity }, this, changeQuickRedirect, false,
                "b8c3acb1e5ec1328b34dbe34253005cf", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(new Object[] { activity }, this, changeQuickRedirect, false,
                    "b8c3acb1e5ec1328b34dbe34253005cf");
        }
        TextContentView storagePermissionDialogContentView = new TextContentView(activity);
        storagePermissionDialogContentView.setContentDetail(R.string.knb_permission_image_content);
        QcsDialog.Builder storagePermissionDialog = new QcsDialog.Builder(activity,
                R.string.knb_permission_camera_title);
        storagePermissionDialog.contentView = storagePermissionDialogContentView;
        storagePermissionDialog.negativeText = "取消";
        storagePermissionDialog.positiveText = "去设置";
        storagePermissionDialog.onClickListener = new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.isSupport(new Object[] { dialogInterface, i }, this, changeQuickRedirect, false,
                                "7d65cf15c092e957d218ac53f5a0abe3", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[] { dialogInterface, i }, this, changeQuickRedirect,
                                    false, "7d65cf15c092e957d218ac53f5a0abe3");
                        } else if (i == DialogInterface.BUTTON_POSITIVE) {
                            PermissionSettings.openSettings(activity);
                            dialogInterface.dismiss();
                        }
                    }
                };
        return storagePermissionDialog.build();
    }

    /**
     * A null argument is ignored. A RuntimeException from close is rethrown, while checked
     * exceptions are dropped.
     */
    private void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[] { closeable }, this, changeQuickRedirect, false,
                "edad14690c98be3228f9c2ddab2ac421", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { closeable }, this, changeQuickRedirect, false,
                    "edad14690c98be3228f9c2ddab2ac421");
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception e) {
                // a failed close is ignored
            }
        }
    }

    /**
     * Receives the camera or pick result for one request. It keeps its own references to the
     * callback, response, param and file taken at registration, so reassigning the outer fields
     * does not affect it. As an inner class, it writes the outer task field.
     */
    final class ActivityResultListener implements com.dianping.titans.js.JsCallback.OnActivityResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public com.dianping.titans.js.JsCallback<com.dianping.titansmodel.ChooseImageResult> callback;
        public com.dianping.titansmodel.ChooseImageResult response;
        public ImageChooseParam param;
        /**
         * Target the camera writes to; null for gallery picks, whose path comes from the result
         * Intent.
         */
        public File file;

        public ActivityResultListener(com.dianping.titansmodel.ChooseImageResult response, ImageChooseParam param, File file,
                com.dianping.titans.js.JsCallback<com.dianping.titansmodel.ChooseImageResult> callback) {
            if (PatchProxy.isSupport(new Object[] { ChooseImageHandler.this,response,param,file,callback },this, changeQuickRedirect,false,
                    "225397441fc822fa5313dbfc566391da", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[] { ChooseImageHandler.this,response,param,file,callback },this, changeQuickRedirect,false,
                        "225397441fc822fa5313dbfc566391da");
                return;
            }
            this.callback = callback;
            this.response = response;
            this.param = param;
            this.file = file;
        }

        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if (PatchProxy.isSupport(new Object[] { requestCode,resultCode,intent }, this, changeQuickRedirect,false,
                    "61a9771f99327b5c0808c6f7182e6462", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[] { requestCode,resultCode,intent }, this, changeQuickRedirect,false,
                        "61a9771f99327b5c0808c6f7182e6462");
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                this.sendSuccessMessage("choose image cancelled.");
                return;
            }

            List<File> list = new ArrayList<>();
            collectResults(list, requestCode, intent);
            if (list.isEmpty()) {
                this.sendSuccessMessage("choose image empty.");
                CarrierLogger.log("knb_camera", "type_choose_image", "choose image empty.");
                return;
            }

            // Only a non-empty list reaches ImageProcessTask, together with param and callback.
            // Keeping its handle in the outer task field lets the destroy listener registered next
            // cancel it.
            task = new ImageProcessTask(list, param, callback).execute();
            registerDestroyListener();
        }

        private void registerDestroyListener() {
            if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false,
                    "ede7412fd7aae2b016cde45964b7af66", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false,
                        "ede7412fd7aae2b016cde45964b7af66");
                return;
            }
            // The listener reads task when the destroy happens, so it cancels the latest task.
            // cancel(true) also interrupts the worker thread if it is running.
            callback.setOnDestroyListener(new com.dianping.titans.js.JsCallback.OnDestroyListener() {
                @Override
                public final void onDestroy() {
                    if (null != task) {
                        task.cancel(true);
                    }
                }
            });
        }

        /**
         * Adds at most one file to list, chosen by request code; an unknown code adds nothing,
         * which onActivityResult reports as empty.
         */
        private void collectResults(List<File> list, int requestCode, Intent intent) {
            if (PatchProxy.isSupport(new Object[] { list, requestCode, intent },this,
                    changeQuickRedirect,false,"7e31fe7511ab4af845a35ae566afd04d", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[] { list, requestCode, intent },this,
                        changeQuickRedirect,false,"7e31fe7511ab4af845a35ae566afd04d");
                return;
            }

            // The system and the custom camera both wrote to the prepared file. The gallery pick's
            // path has to be read back from MediaStore.
            switch (requestCode) {
            case REQUEST_CODE_CAPTURE:
            case REQUEST_CODE_CUSTOM_CAMERA:
                // file is null only for a gallery listener, in which case nothing is added here.
                if (file != null) {
                    list.add(file);
                }
                break;

            case REQUEST_CODE_PICK:
                if (intent != null) {
                    Uri imageUri = intent.getData();
                    if (imageUri != null) {
                        Cursor cursor = null;
                        try {
                            final String[] MEDIA_COLUMNS = { MediaStore.Images.Media.DATA };
                            // Queries only the DATA column for the picked Uri and uses the first
                            // row. Any exception here, for example new File on a null path, is
                            // logged and leaves the list empty, which becomes the empty-result
                            // message.
                            cursor = callback.getContext().getContentResolver().query(imageUri, MEDIA_COLUMNS, null,
                                    null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                String path = cursor.getString(cursor.getColumnIndex(MEDIA_COLUMNS[0]));
                                File file = new File(path);
                                list.add(file);
                            }
                        } catch (Throwable th) {
                            QcsLogger.error("chooseImageJsHandler", Log.getStackTraceString(th));
                            CarrierLogger.log("knb_camera", "type_choose_image",
                                    "prepare Files失败:" + th.getMessage());
                        } finally {
                            // Runs in finally, so the cursor is released after both a successful
                            // read and a thrown error.
                            IoUtils.closeQuietly(cursor);
                        }
                    }
                }
                break;
            default:
                break;
            }
        }
        /**
         * Completes the JS call through successCallback with the shared response, changing only
         * message. It is used for the cancelled and empty outcomes.
         */
        private void sendSuccessMessage(String message) {
            if (PatchProxy.isSupport(new Object[] { message },this, changeQuickRedirect,false,
                    "0f0ff61105b2d85470c1b52217eac012", 4611686018427387904L)){
                PatchProxy.accessDispatch(new Object[] { message },this, changeQuickRedirect,false,
                        "0f0ff61105b2d85470c1b52217eac012");
                return;
            }
            this.response.message = message;
            this.callback.successCallback(this.response);
        }
    }

}

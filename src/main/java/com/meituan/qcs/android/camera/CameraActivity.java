/*
 * Runs a photo capture flow for a caller that supplies a capture type, an optional tip and an
 * output target, either a Uri or a file path. The static start helpers build the launch Intent;
 * onCreate checks the target and the CAMERA grant, then places a capture fragment chosen by the
 * injected ICameraConfig or by type. Captured bytes arrive through savePhotoData, which shows a
 * progress overlay and writes them on a single-thread executor, with this activity as the
 * PhotoUtils.WriteCallback. onSuccess decodes the saved image into previewBitmap and posts a
 * switch to the preview fragment on the main thread, while onError posts a RESULT_CANCELED finish
 * carrying the message. finishWithConfirm returns RESULT_OK with no data, since the image is
 * already stored at the caller's target.
 */
package com.meituan.qcs.android.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 该Activity用于拍摄Camera数据
 * </p>
 * <p>
 * recommend use as follows:
 * </p>
 * <p>Fragment:</p>
 * <pre>{@code
 * void start() {
 *   CameraActivity.startForFragmentWithUri(this,REQUEST_CODE,outputUri,TYPE,TIP);
 * }
 * }</pre>
 * <p>Activity:</p>
 * <pre>{@code
 * void start() {
 *   CameraActivity.startForActivityWithUri(this,REQUEST_CODE,outputUri,TYPE,TIP);
 * }
 * }</pre>
 */

public class CameraActivity extends AppCompatActivity implements PhotoUtils.WriteCallback {

    /**
     * Static hook passed to every PatchProxy guard of this class's own methods; each anonymous
     * Runnable below declares its own hook for its run method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag for the preview fragment, so showPreviewFragment can find an instance already in the
     * fragment manager instead of adding a second one.
     */
    private static final String TAG_VIEW_PHOTO = "view_photo";

    //拍摄图片输出的uri
    @Nullable
    private Uri outputUri;
    /**
     * Used only when outputUri is null, because savePhotoData and onSuccess both try the Uri
     * first.
     */
    @Nullable
    private String outputPath;
    //同步保存图片数据的线程池
    private ExecutorService executor;
    //在主线程执行用户writeCallback.onSuccess回调
    private Handler uiHandler;

    /**
     * Null when ServiceLocator returns no ICameraConfig; showCameraFragment then uses the built-in
     * fragments, and the log labels end in "null".
     */
    ICameraConfig cameraConfig;

    /**
     * Set by onSuccess from the saved file just before the preview fragment is shown and exposed
     * via getPreviewBitmap; it stays null until a write succeeds, or if decoding yields null.
     */
    @Nullable
    Bitmap previewBitmap;
    //存储拍摄数据过程中，页面不能操作
    private View progressView;

    private static final String TAG = "CameraActivity";

    /**
     * Launch extras and fragment arguments share these keys; KEY_TYPE and KEY_TIP are copied into
     * the capture fragment's arguments under the same names.
     */
    public static final String KEY_TYPE = "type"; //拍摄类型
    public static final String KEY_TIP = "tip"; //提示文本
    /**
     * Holds the failure text in the RESULT_CANCELED Intent that finishWithError sets.
     */
    public static final String KEY_ERROR_MSG = "error_msg";
    /**
     * Each start helper puts only one of these two keys; if both are present, the Uri is used for
     * writing and decoding.
     */
    public static final String KEY_OUTPUT_URI = "output_uri";//图片存储的uri
    public static final String KEY_OUTPUT_PATH = "output_path";//图片存储的路径

    /**
     * Fields are set in the constructor so the executor and handler already exist before any
     * lifecycle call; new Handler() with no Looper binds to the constructing thread's Looper,
     * which for a framework-created activity is the main thread.
     */
    public CameraActivity() {
        // When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the normal
        // body is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6959acd223ff87117bd2cf9236438b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6959acd223ff87117bd2cf9236438b9c");
            return;
        }
        this.cameraConfig = ServiceLocator.getService(ICameraConfig.class);
        // With one worker thread, saves run one at a time in submission order, so two quick
        // captures never write the target concurrently.
        executor = Executors.newSingleThreadExecutor();
        uiHandler = new Handler();
    }

    //------------------------------------------Life-------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a7f2a96cadff3ebedbc7870e06c79424", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a7f2a96cadff3ebedbc7870e06c79424");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // The log label carries the config's type, or "null" when no config was injected.
        CarrierLogger.log("camera_detect", "camera_create_" + (cameraConfig != null ? cameraConfig.getType() : null),
                "onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressView = findViewById(R.id.camera_progress);
        outputUri = getIntent().getParcelableExtra(KEY_OUTPUT_URI);
        outputPath = getIntent().getStringExtra(KEY_OUTPUT_PATH);
        // A usable target is either a non-empty path or a Uri whose getPath() is non-null; for
        // example, a Uri with a null path and no path extra ends the activity with RESULT_CANCELED
        // and an error message.
        if (TextUtils.isEmpty(outputPath) && (outputUri == null || outputUri.getPath() == null)) {
            finishWithError("FilmPhotoFilePathe path can not be empty!");
            return;
        }
        // Permission is not requested here; without a CAMERA grant already in place the activity
        // cancels with "Permission denied!", matching the @RequiresPermission on the start
        // helpers.
        if (!hasCameraPermission()) {
            finishWithError("Permission denied!");
            return;
        }
        // Runs on every onCreate, recreation included, and its replace transaction puts a fresh
        // capture fragment in the container in place of any restored one.
        showCameraFragment();
    }

    /**
     * Only a non-null Uri and a non-empty path are stored, so the containsKey checks in
     * onRestoreInstanceState leave the values read from the Intent untouched when nothing was
     * stored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (PatchProxy.isSupport(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, "e215b18f1e37105ea179731713800e5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState, outPersistentState}, this, changeQuickRedirect, false, "e215b18f1e37105ea179731713800e5c");
            return;
        }
        if (outputUri != null) {
            outState.putParcelable(KEY_OUTPUT_URI, outputUri);
        }
        if (!TextUtils.isEmpty(outputPath)) {
            outState.putString(KEY_OUTPUT_PATH, outputPath);
        }
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Runs after onCreate, so stored targets overwrite the ones onCreate read from the launch
     * Intent.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2203d951d486596c1b9e0742e8a43ef4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2203d951d486596c1b9e0742e8a43ef4");
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_OUTPUT_URI)) {
                outputUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
            }
            if (savedInstanceState.containsKey(KEY_OUTPUT_PATH)) {
                outputPath = savedInstanceState.getString(KEY_OUTPUT_PATH);
            }
        }
    }

    public final void showCameraFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15f7f76ff0d5a4596d6ab20078f9f229", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15f7f76ff0d5a4596d6ab20078f9f229");
            return;
        }
        // The logged permission flag is negated, so "permission:true" means the grant is missing.
        if (isFinishing() || !hasCameraPermission()) {
            CarrierLogger.log("qcs_r", "camera_type",
                    "showTakePhotoFragment " + "isFinish:" + isFinishing() + ",permission:"
                            + !hasCameraPermission());
            return;
        }

        CarrierLogger.log("camera_detect", "camera_fragment_create_" + (cameraConfig != null ? cameraConfig.getType() : null),
                "fragment create");
        //init field
        String tip = getIntent().getStringExtra(KEY_TIP);
        // A missing type extra reads as 0.
        int type = getIntent().getIntExtra(KEY_TYPE, 0);

        // An injected config decides the fragment for every type; without one, the IDCard_Face
        // value gets IDCardTakePhotoFragment and every other value gets TakePhotoFragment.
        Fragment fragment;
        if (cameraConfig != null) {
            fragment = cameraConfig.createFragment(type);
            CarrierLogger.log("qcs_r", "camera_type", "mCameraConfig not null");
        } else if (type == CameraType.IDCard_Face.getValue()) {
            fragment = new IDCardTakePhotoFragment();
            CarrierLogger.log("qcs_r", "camera_type", "idcard face second");
        } else {
            fragment = new TakePhotoFragment();
            CarrierLogger.log("qcs_r", "camera_type", "other camera");
        }
        // The tip is copied only when non-empty and the type always, so the fragment reads both
        // from its own arguments.
        Bundle arguments = new Bundle();
        if (!TextUtils.isEmpty(tip)) {
            arguments.putString(KEY_TIP, tip);
        }
        arguments.putInt(KEY_TYPE, type);
        fragment.setArguments(arguments);
        // commitAllowingStateLoss lets the swap go ahead even after state has been saved, at the
        // cost that the change can be lost if the activity is then restored.
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)//replace
                .commitAllowingStateLoss();
    }

    /**
     * Called from the runnable that onSuccess posts, after the photo has been written and decoded.
     */
    public final void showPreviewFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75366b62a313ea08a0a0adb72edd375a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75366b62a313ea08a0a0adb72edd375a");
            return;
        }
        if (isFinishing() || !hasCameraPermission()) {
            CarrierLogger.log("qcs_r", "camera_type",
                    "showPreViewFragment " + "finish:" + isFinishing() + "" +
                            ",!permission:" + !hasCameraPermission());
            return;
        }
        // An existing tagged instance is reused, and one that is already added ends the call;
        // otherwise the capture fragment in the container is replaced, so going back to capture
        // needs another showCameraFragment call.
        Fragment previewFragment = getSupportFragmentManager().findFragmentByTag(TAG_VIEW_PHOTO);
        if (previewFragment == null) {
            previewFragment = new PreViewPhotoFragment();
        }
        if (previewFragment.isAdded()) return;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, previewFragment, TAG_VIEW_PHOTO)//replace
                .commitAllowingStateLoss();
    }

    //-------------------------------------Utils----------------------------------------------------

    boolean hasCameraPermission() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5c5c57c029bb5962270db14cffeaa9f8", 4611686018427387904L)) {
            // Unlike the void guards, this one returns the dispatched value, cast to Boolean, in
            // place of the permission check.
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5c5c57c029bb5962270db14cffeaa9f8");
        } else {
            // Checks only the current runtime CAMERA grant; it gates onCreate and both
            // fragment-showing methods.
            return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d490e57d8b756d80b599f763cda07f45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d490e57d8b756d80b599f763cda07f45");
            return;
        }
        // shutdownNow drops queued saves and interrupts a running one, so a save started just
        // before destruction may not complete or report back.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e80046b184f41d6ad72517cfe41c047", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e80046b184f41d6ad72517cfe41c047");
            return;
        }
        super.onBackPressed();
    }

    @Nullable
    public final Bitmap getPreviewBitmap() {
        // Null until a save has succeeded and decoded.
        return previewBitmap;
    }

    public final void finishWithError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "fe6b7f7c790d449bc9ad15ffb60fcf4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "fe6b7f7c790d449bc9ad15ffb60fcf4a");
            return;
        }
        // A failure yields RESULT_CANCELED plus KEY_ERROR_MSG, which lets callers tell it apart
        // from a back press, whose default result is RESULT_CANCELED with no data.
        Intent data = new Intent().putExtra(KEY_ERROR_MSG, error);
        this.setResult(Activity.RESULT_CANCELED, data);
        this.finish();
    }

    public final void finishWithConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e40eb79e94f8a7b010ebb02cfaa9b76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e40eb79e94f8a7b010ebb02cfaa9b76");
            return;
        }
        // No data Intent is attached; the image already sits at the Uri or path the caller
        // supplied.
        setResult(Activity.RESULT_OK);
        finish();
        // Logging after finish() still runs, because finish only schedules teardown.
        CarrierLogger.log("camera_detect", "onConfirm_" + (cameraConfig != null ? cameraConfig.getType() : null),
                "onConfirm");
    }

    //------------------------------------保存数据逻辑---------------------------------------

    /**
     * 子线程将拍照保存图片数据
     */
    public final void savePhotoData(final byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "47c49db422684f864d82582ebea303f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "47c49db422684f864d82582ebea303f7");
            return;
        }
        // Captures that arrive while finishing are dropped: no overlay, no write and no callback.
        if (isFinishing()) {
            CarrierLogger.log("qcs_r", "camera_type", "onPhotoToken activity is destroyed");
            return;
        }
        // The overlay is hidden only by the runnables that onSuccess and onError post.
        showProgress();

        executor.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bbd338a62ee7dd023ea2c1855a17d51", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bbd338a62ee7dd023ea2c1855a17d51");
                    return;
                }
                // Null data fails with "empty data"; otherwise a Uri is written through the
                // ContentResolver, else the path is used, and an empty path fails with "empty file
                // info". The activity is passed as the WriteCallback, so PhotoUtils reports
                // through onSuccess or onError.
                if (data != null) {
                    if (outputUri != null) {
                        PhotoUtils.writeDataToUri(CameraActivity.this.getContentResolver(), outputUri, data, CameraActivity.this);
                    } else {
                        if (TextUtils.isEmpty(outputPath)) {
                            // Called from the executor thread; onError posts its UI work to the
                            // main thread.
                            onError("empty file info");
                            CarrierLogger.log("qcs_r", "camera_type", "onPhotoToken " +
                                    "emptyFile");
                            return;
                        }
                        PhotoUtils.writeDataToFile(getBaseContext(), outputPath, data, CameraActivity.this);
                    }
                } else {
                    onError("empty data");
                    CarrierLogger.log("qcs_r", "camera_type", "onPhotoToken emptyData");
                }
            }
        });
    }

    //------------------------------------Callback---------------------------------------

    @Override
    public final void onSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c90581a7c67f7d319efbba77cfde8ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c90581a7c67f7d319efbba77cfde8ce");
            return;
        }

        // Returning here leaves the overlay up and shows no preview.
        if (isFinishing()) {
            CarrierLogger.log("qcs_r", "camera_type", "onPhotoWriteSuccess destroyed");
            return;
        }

        // Decoding runs on the thread that called onSuccess, before the post, so the main thread
        // only switches fragments; the Uri is tried before the path, as in savePhotoData.
        if (outputUri != null) {
            previewBitmap = PhotoUtils.decodeBitmapFromUri(getContentResolver(), getResources(), outputUri);
        } else {
            previewBitmap = PhotoUtils.decodeBitmap(getBaseContext(), getResources(), outputPath);
        }
        uiHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "957a70e47b7dc1c790afb6a3a8029140", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "957a70e47b7dc1c790afb6a3a8029140");
                    return;
                }
                // Checked again because the activity may start finishing between the decode and
                // this runnable running.
                if (isFinishing()) {
                    CarrierLogger.log("qcs_r", "camera_type", "onPhotoWriteSuccess mUIHandler " +
                            "destroyed");
                    return;
                }
                // The overlay is hidden first, then the capture fragment is replaced by the
                // preview.
                hideProgress();
                showPreviewFragment();
            }
        });
    }

    @Override
    public final void onError(@NonNull String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "dccbb36aa125f24b5ec739ad745274ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "dccbb36aa125f24b5ec739ad745274ff");
            return;
        }

        // A failure reported after finishing has begun is only logged, and no error result is set.
        if (isFinishing()) {
            CarrierLogger.log("qcs_r", "camera_type", "onPhotoWriteFail activity destroyed");
            return;
        }
        // Posting is needed because onError can be called on the executor thread, as
        // savePhotoData's task does, and finishing or touching views must happen on the main
        // thread.
        uiHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81b05706dae997dcffd57673adc639d8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81b05706dae997dcffd57673adc639d8");
                    return;
                }
                hideProgress();
                // The message becomes the KEY_ERROR_MSG extra, for example "empty data" when a
                // capture arrived without bytes.
                finishWithError(message);
            }
        });
    }

    private void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26bab5518cd65ba9cf463545a9f7cf00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26bab5518cd65ba9cf463545a9f7cf00");
            return;
        }
        // The null check covers a layout with no camera_progress view, since findViewById then
        // returns null.
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7c08933ba223e7babac385f6d7872a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7c08933ba223e7babac385f6d7872a4");
            return;
        }
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    //-----------------------------------------Activity Start-------------------------------------------

    @RequiresPermission(Manifest.permission.CAMERA)
    public static void startForFragmentWithPath(@NonNull Fragment fragment, int requestCode,
                                                @NonNull String outputFilePath, int type,
                                                @Nullable String tip) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), outputFilePath, new Integer(type), tip}, null, changeQuickRedirect, true, "89462c11c92cb2a4868c1ce4900f07da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode), outputFilePath, new Integer(type), tip}, null, changeQuickRedirect, true, "89462c11c92cb2a4868c1ce4900f07da");
            return;
        }
        // Path variant launched from a fragment: the host activity builds the Intent, and starting
        // it through the fragment sends the result to that fragment's onActivityResult.
        Intent intent = createIntent(fragment.getActivity(), type, tip);
        intent.putExtra(KEY_OUTPUT_PATH, outputFilePath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public static void startForActivityWithPath(@NonNull Activity activity, int requestCode,
                                                @NonNull String outputFilePath, int type,
                                                @Nullable String tip) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), outputFilePath, new Integer(type), tip}, null, changeQuickRedirect, true, "38d5d369afeb006d2f94addf7400acff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), outputFilePath, new Integer(type), tip}, null, changeQuickRedirect, true, "38d5d369afeb006d2f94addf7400acff");
            return;
        }
        // Path variant launched from an activity, which receives the result in its own
        // onActivityResult.
        Intent intent = createIntent(activity, type, tip);
        intent.putExtra(KEY_OUTPUT_PATH, outputFilePath);
        activity.startActivityForResult(intent, requestCode);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public static void startForFragmentWithUri(@NonNull Fragment fragment, int requestCode,
                                               @NonNull Uri outputUri, int type,
                                               @Nullable String tip) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(requestCode), outputUri, new Integer(type), tip}, null, changeQuickRedirect, true, "6c1350e23a95ff74846f5316a7b9745c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(requestCode), outputUri, new Integer(type), tip}, null, changeQuickRedirect, true, "6c1350e23a95ff74846f5316a7b9745c");
            return;
        }
        Intent intent = createIntent(fragment.getActivity(), type, tip);
        // The Uri goes in as a Parcelable extra, which onCreate reads with getParcelableExtra.
        intent.putExtra(KEY_OUTPUT_URI, outputUri);
        fragment.startActivityForResult(intent, requestCode);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public static void startForActivityWithUri(@NonNull Activity activity, int requestCode,
                                               @NonNull Uri outputUri, int type, @Nullable String tip) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), outputUri, new Integer(type), tip}, null, changeQuickRedirect, true, "07f906e6a5943aab930ec842d1859b51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), outputUri, new Integer(type), tip}, null, changeQuickRedirect, true, "07f906e6a5943aab930ec842d1859b51");
            return;
        }
        Intent intent = createIntent(activity, type, tip);
        // Activity variant of the Uri launch; results return to the activity.
        intent.putExtra(KEY_OUTPUT_URI, outputUri);
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    public static Intent createIntent(@NonNull Activity activity, int type, @Nullable String tip) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(type), tip}, null, changeQuickRedirect, true, "232604b3b2c2b2d14ace551cfc2d13c7", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{activity, new Integer(type), tip}, null, changeQuickRedirect, true, "232604b3b2c2b2d14ace551cfc2d13c7");
        }
        // Carries only type and tip; the caller adds one output target before starting it.
        Intent intent = new Intent(activity, CameraActivity.class);
        // setFlags replaces all flags, so on API 24 and above this is the intent's only flag, and
        // on older versions no flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0
            intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        intent.putExtra(CameraActivity.KEY_TYPE, type);
        // A null or empty tip is left out, so the activity and fragment see no KEY_TIP rather than
        // an empty string.
        if (!TextUtils.isEmpty(tip)) {
            intent.putExtra(CameraActivity.KEY_TIP, tip);
        }
        return intent;
    }
}

/*
 * Builds camera-capture and crop intents that point at app files, and starts a capture only after
 * the camera permission group is granted. Both intent builders turn files into URIs through
 * FileUriUtil and add URI grant flags so the receiving app can write the output and, for cropping,
 * read the source. requestCameraCapture creates a permission request, attaches a callback and
 * starts it. On a grant it launches the capture with the caller's request code. On a denial, or
 * when no camera app exists, it shows the same refusal toast.
 */
package com.meituan.banma.base.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;

import com.meituan.banma.base.common.R;
import com.meituan.banma.base.common.log.Logger2;
import com.meituan.banma.permission.PermissionCallback;
import com.meituan.banma.permission.PermissionManager;
import com.meituan.banma.permission.PermissionRequest;
import com.meituan.banma.permission.PermissionRequestImpl;
import com.meituan.banma.permission.Permissions;
import com.meituan.banma.permission.helper.ActivityPermissionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

public final class CameraCaptureUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CameraCaptureUtil";

    /**
     * Returns an ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT target is imageFile, in whichever
     * URI form FileUriUtil chooses for the SDK level. The write grant lets the camera app write to
     * a content URI it does not own.
     */
    public static Intent createCaptureIntent(@NonNull Context context, @NonNull File imageFile) {
        if (PatchProxy.isSupport(new Object[]{context, imageFile}, null, changeQuickRedirect, true,
                "247cde8f3d02444a3c3b8a0f7883cbb4", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(
                    new Object[]{context, imageFile}, null, changeQuickRedirect, true,
                    "247cde8f3d02444a3c3b8a0f7883cbb4");
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtil.getFileUri(context, imageFile));
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return captureIntent;
    }

    /**
     * Returns a crop intent that reads originImageFile and asks for a square JPEG written into
     * cropImageFile.
     */
    public static Intent createCropIntent(@NonNull Context context,
            @NonNull File originImageFile,
            @NonNull File cropImageFile) {
        if (PatchProxy.isSupport(
                new Object[]{context, originImageFile, cropImageFile}, null, changeQuickRedirect,
                true, "c44322763d3f15d8baa908a161803e43", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(
                    new Object[]{context, originImageFile, cropImageFile}, null, changeQuickRedirect,
                    true,
                    "c44322763d3f15d8baa908a161803e43");
        }

        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        // The source URI goes in the data field with an image MIME type, while the target URI goes
        // in EXTRA_OUTPUT below.
        cropIntent.setDataAndType(FileUriUtil.getFileUri(context, originImageFile), "image/*");
        cropIntent.putExtra("crop", "true");
        // Aspect 1:1 asks for a square selection, and outputX/outputY with scale set ask for a 450
        // by 450 result. For example, a 900 by 900 selection would come back as 450 by 450.
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 450);
        cropIntent.putExtra("outputY", 450);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtil.getFileUri(context, cropImageFile));
        // return-data false asks for the result only in the output file, not as a bitmap carried
        // in the result intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropIntent.putExtra("noFaceDetection", true);
        // The read grant covers the source URI in the data field, and the write grant covers the
        // output URI.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return cropIntent;
    }

    /**
     * Requests the camera permission group for the activity and, once it is granted, starts the
     * capture with requestCode. The result then reaches the activity's onActivityResult under that
     * code. Nothing is returned to the caller.
     */
    public static void requestCameraCapture(@NonNull final Activity activity,
            @NonNull final File file, final int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, file, new Integer(requestCode)}, null,
                changeQuickRedirect, true,
                "893bf67f06728e2d1fac6ccded46a0db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, file, new Integer(requestCode)},
                    null, changeQuickRedirect, true,
                    "893bf67f06728e2d1fac6ccded46a0db");
            return;
        }

        // The permission request is built inline. PatchProxy may supply a replacement for
        // PermissionManager's factory method; otherwise a PermissionRequestImpl backed by an
        // ActivityPermissionHelper for this activity is used.
        Object[] managerArgs = new Object[]{activity};
        PermissionRequest permissionRequest = PatchProxy.isSupport(managerArgs, null,
                PermissionManager.changeQuickRedirect, true,
                "6b10f231c4fd11ba7294edefb8494d1e", 4611686018427387904L)
                ? (PermissionRequest) PatchProxy.accessDispatch(managerArgs, null,
                        PermissionManager.changeQuickRedirect, true,
                        "6b10f231c4fd11ba7294edefb8494d1e")
                : new PermissionRequestImpl(new ActivityPermissionHelper(activity));

        ((PermissionRequest) permissionRequest.permission(Permissions.Group.CAMERA))
                .callback(new PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onGranted(int phase, @NonNull List<String> approvedList) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(phase), approvedList},
                                this, changeQuickRedirect, false,
                                "7f16473d942a7ebbd54f9786b61c6ad4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(
                                    new Object[]{new Integer(phase), approvedList}, this,
                                    changeQuickRedirect, false,
                                    "7f16473d942a7ebbd54f9786b61c6ad4");
                            return;
                        }

                        // The intent is built only inside the grant callback, so nothing is
                        // launched while the permission answer is still pending.
                        Intent captureIntent = createCaptureIntent(activity, file);
                        try {
                            // startActivityForResult throws ActivityNotFoundException when no app
                            // handles image capture. That case is logged and shows the same toast
                            // as a denial instead of crashing.
                            activity.startActivityForResult(captureIntent, requestCode);
                        } catch (ActivityNotFoundException e) {
                            Logger2.logError(TAG, Log.getStackTraceString(e));
                            ToastUtil.showResource(R.string.base_common_capture_refused);
                        }
                    }

                    @Override
                    public final void onDenied(int phase, @NonNull List<String> approvedList) {
                        if (PatchProxy.isSupport(new Object[]{new Integer(phase), approvedList},
                                this, changeQuickRedirect, false,
                                "18208b3136d5ba024ae6760d9612869f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(
                                    new Object[]{new Integer(phase), approvedList}, this,
                                    changeQuickRedirect, false,
                                    "18208b3136d5ba024ae6760d9612869f");
                            return;
                        }

                        // Any denial, in any phase, shows the refusal toast. The list passed in is
                        // not read.
                        ToastUtil.showResource(R.string.base_common_capture_refused);
                    }

                    @Override
                    public final void onComplete() {
                        //do nothing
                    }
                })
                .start();
    }
}

package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The dialogs of FaceDetectionLoginFragment before a face is sent: no face found in time (try
 * again / quit) and a camera error (confirm).
 */
public final class FaceDetectionLoginFragment$3 {
    public static ChangeQuickRedirect quickRedirect;
    public final FaceDetectionLoginFragment this$0;

    public FaceDetectionLoginFragment$3(FaceDetectionLoginFragment fragment) {
        this.this$0 = fragment;
    }

    public void showTimeout(String requestCode) {
        this$0.dialogShowing = true;
        this$0.camera().stopPreview();
        FaceDetectionLoginFragment.getDialog(this$0).setMessage(this$0.getString(com.meituan.android.yoda.R.string.yoda_face_timeout), 17.0f)
                .setHeaderVisibility(8)
                .setLeftButton("再试一次", 17, FaceRetryClickListener.create(this))
                .setRightButton(this$0.cancelButtonText, 17, FaceCancelClickListener.create(this, requestCode))
                .show();
    }

    public void showCameraError(String requestCode, Error error) {
        this$0.dialogShowing = true;
        FaceDetectionLoginFragment.getDialog(this$0).setMessage(error.message, 17.0f)
                .setHeaderVisibility(8)
                .setRightButton(this$0.errorButtonText, 17, FaceErrorClickListener.create(this, requestCode, error))
                .hideLeftButton()
                .show();
    }
}

package com.meituan.android.yoda.fragment.face;

import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.retrofit.Error;

/**
 * The dialogs of FaceDetectionSubFragment2 after a failed check: a retryable failure offers try
 * again / cancel / stop; a terminal one only confirms the error.
 */
public final class FaceDetectionSubFragment2$1 {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final FaceDetectionSubFragment2 this$0;

    public FaceDetectionSubFragment2$1(FaceDetectionSubFragment2 fragment) {
        this.this$0 = fragment;
    }

    public void showFailure(String requestCode, Error error) {
        if (ErrorConfig.isTerminalError(error.code)) {
            this$0.dialog.setMessage(error.message, 17.0f).setHeaderVisibility(8)
                    .setRightButton("确定", 17, FaceErrorClickListener.newInstance(this, requestCode, error))
                    .hideLeftButton().show();
            return;
        }
        this$0.dialog.setMessage(error.message, 17.0f).setHeaderVisibility(8)
                .setLeftButton("再试一次", 17, FaceRetryClickListener.newInstance(this))
                .setRightButton("退出", 17, FacePostClickListener.newInstance(this))
                .show();
    }
}

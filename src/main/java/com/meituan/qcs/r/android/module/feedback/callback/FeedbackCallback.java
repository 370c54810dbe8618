package com.meituan.qcs.r.android.module.feedback.callback;

/**
 * What the screenshot feedback needs from the app: the feedback page to open.
 */
public interface FeedbackCallback {
    String getFeedbackUrl();

    boolean isDebug();
}

package com.meituan.qcs.r.android.module.feedback.api;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the feedback screen and takes the screenshots the user may attach to it.
 */
public interface IActivityRouter {
    void onScreenshotTaken(String path, String tag);

    void startFeedBackActivity(Context context);

    Intent getFeedBackIntent(Context context);
}

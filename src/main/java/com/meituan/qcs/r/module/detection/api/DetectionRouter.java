package com.meituan.qcs.r.module.detection.api;

import android.app.Activity;

/** Opens the device self-check page (registered in ServiceLoader: DetectionRouterImpl). */
public interface DetectionRouter {
    /** Whether the app's config turns the self-check page on. */
    boolean isEnabled();

    void launch(Activity activity);
}

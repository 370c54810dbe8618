/*
 * Entry point to the self-check page, found through ServiceLoader. Whether it is on comes from
 * DetectionManager, and launching is handed to DetectionActivity.
 */
package com.meituan.qcs.r.module.detection.impl;

import android.app.Activity;

import com.meituan.qcs.r.module.detection.DetectionManager;
import com.meituan.qcs.r.module.detection.api.DetectionRouter;
import com.meituan.qcs.r.module.detection.ui.DetectionActivity;

/** ServiceLoader implementation of DetectionRouter: starts DetectionActivity. */
public class DetectionRouterImpl implements DetectionRouter {
    @Override
    public boolean isEnabled() {
        // Stays false until the app has called DetectionManager.init with a config that enables
        // it.
        return DetectionManager.isEnabled();
    }

    @Override
    public void launch(Activity activity) {
        DetectionActivity.launch(activity);
    }
}

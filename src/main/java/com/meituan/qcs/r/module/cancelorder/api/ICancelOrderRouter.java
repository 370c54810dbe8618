package com.meituan.qcs.r.module.cancelorder.api;

import android.app.Activity;

/**
 * Opens the cancel-order screen (registered in ServiceLoader: ICancelOrderRouterImpl); the outcome
 * comes back to the activity's onActivityResult under requestCode (RESULT_OK once cancelled).
 */
public interface ICancelOrderRouter {
    void startCancelOrder(Activity activity, int requestCode, String orderId);
}

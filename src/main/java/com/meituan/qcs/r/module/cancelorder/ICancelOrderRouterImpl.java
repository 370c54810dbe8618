/*
 * Lets other modules open the cancel screen through the ICancelOrderRouter interface, found
 * through ServiceLoader, without depending on CancelActivity.
 */
package com.meituan.qcs.r.module.cancelorder;

import android.app.Activity;

import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;
import com.meituan.qcs.r.module.cancelorder.ui.CancelActivity;

/**
 * ServiceLoader implementation of ICancelOrderRouter: starts CancelActivity for a result.
 */
public class ICancelOrderRouterImpl implements ICancelOrderRouter {
    @Override
    public void startCancelOrder(Activity activity, int requestCode, String orderId) {
        // The outcome reaches the caller's onActivityResult under requestCode.
        CancelActivity.start(activity, requestCode, orderId);
    }
}

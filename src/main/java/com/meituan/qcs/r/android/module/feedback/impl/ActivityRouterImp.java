/*
 * Implements the feedback module's IActivityRouter by passing screenshot events to the shared
 * ScreenshotHolder and by launching FeedBackActivity or building an intent for it. Every method
 * first checks its patch redirect and, when PatchProxy reports support, dispatches there instead
 * of running its own body. The class keeps no state of its own; any screenshot state lives in the
 * ScreenshotHolder singleton.
 */
package com.meituan.qcs.r.android.module.feedback.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.android.module.feedback.api.IActivityRouter;
import com.meituan.qcs.r.android.module.feedback.screenshot.ScreenshotHolder;
import com.meituan.qcs.r.android.module.feedback.ui.settings.FeedBackActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityRouterImp implements IActivityRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onScreenshotTaken(String path, String tag) {
        if (PatchProxy.isSupport(new Object[]{path, tag}, this, changeQuickRedirect, false, "3dde923ee788cf97ef2f4a698e090f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, tag}, this, changeQuickRedirect, false, "3dde923ee788cf97ef2f4a698e090f69");
        } else {
            // Also checks ScreenshotHolder's own redirect before calling handleScreenshot, so a
            // patch of that holder method takes over here too. The third argument is always true
            // on this path.
            ScreenshotHolder holder = ScreenshotHolder.getInstance();
            if (PatchProxy.isSupport(new Object[]{path, tag}, holder, ScreenshotHolder.changeQuickRedirect, false, "9d266672892220719ed03c308f1e4b6a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{path, tag}, holder, ScreenshotHolder.changeQuickRedirect, false, "9d266672892220719ed03c308f1e4b6a");
                return;
            }
            holder.handleScreenshot(path, tag, true);
        }
    }

    @Override
    public final void startFeedBackActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9cb8af8a70e3887cbcec973b74378f63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9cb8af8a70e3887cbcec973b74378f63");
        } else {
            FeedBackActivity.start(context);
        }
    }

    /**
     * Only builds the explicit intent and never starts it, leaving flags, extras and the launch
     * itself to the caller.
     */
    @Override
    public final Intent getFeedBackIntent(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7647670b40a2e54afa56ead8558742d2", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7647670b40a2e54afa56ead8558742d2");
        } else {
            return new Intent(context, FeedBackActivity.class);
        }
    }
}

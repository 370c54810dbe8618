/*
 * Opens the report screen, or builds the intent that would open it, and passes the order type,
 * order id and source through to UgcReportActivity unchanged. Both methods first offer the call to
 * PatchProxy, and the local body runs only when PatchProxy declines.
 */
package com.meituan.qcs.r.module.ugcreport;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter;
import com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UgcReportRouter implements IUgcReportRouter {
    /**
     * Static, so one value is shared by all instances. It is handed to PatchProxy on every call of
     * these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void startReport(Context context, int orderType, @Nullable String orderId, @NonNull String source) {
        Object[] args = {context, Integer.valueOf(orderType), orderId, source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport accepts the call, accessDispatch runs in its place and the
        // activity is not started here.
        if (PatchProxy.isSupport(args, this, redirect, false, "b29d8933cca95e700eedef4c25661371", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b29d8933cca95e700eedef4c25661371");
        } else {
            // Starts the screen from the given context. getReportIntent below builds the same
            // launch without starting it.
            UgcReportActivity.start(context, orderType, orderId, source);
        }
    }

    @Override
    public final Intent getReportIntent(Context context, int orderType, @Nullable String orderId, @NonNull String source) {
        Object[] args = {context, Integer.valueOf(orderType), orderId, source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "34d45a80ee8409208541a548ff274d38", 4611686018427387904L) ? (Intent) PatchProxy.accessDispatch(args, this, redirect, false, "34d45a80ee8409208541a548ff274d38") : UgcReportActivity.createIntent(context, orderType, orderId, source);
    }
}

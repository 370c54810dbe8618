/*
 * Routes callers to the SOS screen, choosing between a Flutter page and the native SosActivity.
 * The SosConfig is fetched once at construction, while IFlutterRouter is looked up on every call.
 * The Flutter route is taken only when the config allows the sosInTrip feature and a Flutter
 * router exists. show starts the screen directly, getIntent returns an Intent for it, and both
 * apply the same choice.
 */
package com.meituan.qcs.r.android.module.sos.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.sos.api.ISosRouter;
import com.meituan.qcs.r.android.module.sos.api.SosConfig;
import com.meituan.qcs.r.android.module.sos.ui.SosActivity;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SosRouter implements ISosRouter {

    public static ChangeQuickRedirect changeRedirect;
    /**
     * sos flutter 页面的id
     */
    public static final String FLUTTER_PAGE_ID = "c_lu23i8he";
    /**
     * log tag
     */
    private static final String TAG = "SosRouter";
    /**
     * sos in trip feature id
     */
    private static final String SOS_IN_TRIP = "sosInTrip";

    /**
     * Null when no SosConfig service is registered; in that case isSosInTripEnabled is false and
     * both routes fall back to the native page.
     */
    @Nullable
    private SosConfig config;

    public SosRouter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "c0d351a4344abf4d4a605a240c255592", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "c0d351a4344abf4d4a605a240c255592");
            return;
        }
        // The config is read once here, so a config registered after this router is built is not
        // seen.
        config = ServiceLocator.getService(SosConfig.class);
    }

    @Override
    public final void show(@NonNull Context context, String orderId, String naviUuid) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, naviUuid}, this, changeRedirect, false, "e9103bc38675b0d5670547478982e9ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, naviUuid}, this, changeRedirect, false, "e9103bc38675b0d5670547478982e9ac");
            return;
        }
        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);

        // The Flutter branch passes only the feature id and page id, so orderId and naviUuid are
        // not forwarded; the native branch passes both to SosActivity.start.
        if (isSosInTripEnabled() && flutterRouter != null) {
            QcsLogger.log(TAG, "show flutter page");
            flutterRouter.startFlutterActivity(context, SOS_IN_TRIP, FLUTTER_PAGE_ID);

        } else {
            QcsLogger.log(TAG, "show native page");
            SosActivity.start(context, orderId, naviUuid);
        }
    }

    @Override
    @NonNull
    public final Intent getIntent(@NonNull Context context, @NonNull String orderId, String naviUuid) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, naviUuid}, this, changeRedirect, false, "1e8250d8b666533eb9e298ef557a46d0", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId, naviUuid}, this, changeRedirect, false, "1e8250d8b666533eb9e298ef557a46d0");
        }

        // Mirrors the branch in show, so an Intent and a direct start lead to the same kind of
        // screen for the same config and service state.
        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (isSosInTripEnabled() && flutterRouter != null) {
            QcsLogger.log(TAG, "get flutter intent");
            return flutterRouter.getFlutterIntent(context, SOS_IN_TRIP, FLUTTER_PAGE_ID);

        } else {
            QcsLogger.log(TAG, "get native intent");
            // The native branch targets the action name rather than the class, and setPackage
            // limits resolution to this app's own package; the order id and navi uuid travel as
            // extras.
            Intent intent = new Intent("SosActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("extra_order_id", orderId);
            intent.putExtra("extra_navi_provider", naviUuid);
            return intent;
        }
    }

    private boolean isSosInTripEnabled() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeRedirect, false, "7438a241d178608df7b75426a3ae8ab9", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeRedirect, false, "7438a241d178608df7b75426a3ae8ab9");
        }
        // Example: with a config present and isSosAllowed("sosInTrip") returning false, the result
        // is false and callers use the native page.
        return config != null && config.isSosAllowed(SOS_IN_TRIP);
    }
}

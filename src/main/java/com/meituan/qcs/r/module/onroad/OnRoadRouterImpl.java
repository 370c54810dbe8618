/*
 * Routes the app to the on-road pages (trip in progress, waybill confirmation, order detail and
 * trip finish), choosing for each either a Flutter page or a native activity. Each public method
 * reads the current order from the OnRoadManager singleton and tries Flutter only when that order
 * exists and isFlutterEnabled() is true. Start methods then call startFlutterPage and fall back to
 * the native activity when it returns false. Most intent methods call createFlutterIntent and fall
 * back when it returns null. The Flutter router and main-page router are looked up through
 * ServiceLocator on every call, so either may be absent. Each method first offers its arguments to
 * PatchProxy and, when a redirect supports that method, returns the redirected result instead of
 * running its body.
 */
package com.meituan.qcs.r.module.onroad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.onroad.OnRoadModel.OnRoadOrder;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.module.onroad.ui.finish.OrderFinishActivity;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class OnRoadRouterImpl implements IOnRoadRouter {
    /**
     * Redirect target handed to PatchProxy at the top of each method. When PatchProxy.isSupport
     * accepts it for that method's key, the body is skipped and PatchProxy.accessDispatch supplies
     * the outcome.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for QcsLogger errors raised when a Flutter page cannot be built or shown.
     */
    private static final String TAG = "OnRoadRouterImpl";

    @Override
    public final void startOnRoad(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "ad0480e473c01d2ffdd921c00fe11893", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "ad0480e473c01d2ffdd921c00fe11893");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        // The native page opens in three cases: there is no current order, Flutter is disabled for
        // it, or startFlutterPage returned false because the IFlutterRouter service or the context
        // is null. Because of short-circuiting, startFlutterPage runs only for a Flutter-enabled
        // order. For example, an enabled order with a registered router opens waybillInTrip and
        // never reaches OnRoadActivity.start, which here gets null state data and isFront false.
        if ((order == null || !order.isFlutterEnabled()) || !startFlutterPage(context, "waybillInTrip", orderId, "")) {
            OnRoadActivity.start(context, orderId, null, false);
        }
    }

    @Override
    public final void startOnRoad(@NonNull Context context, @NonNull String orderId, @Nullable String stateData) {
        Object[] objArr = {context, orderId, stateData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "01dc16ef5075efdc8736f7b27bdd5ed2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "01dc16ef5075efdc8736f7b27bdd5ed2");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        // Same choice as the two-argument overload; stateData reaches only the native activity,
        // never the Flutter page.
        if ((order == null || !order.isFlutterEnabled()) || !startFlutterPage(context, "waybillInTrip", orderId, "")) {
            OnRoadActivity.start(context, orderId, stateData, false);
        }
    }

    @Override
    public final void startOnRoad(Context context, String orderId, String stateData, boolean isFront) {
        // isFront is boxed as a Byte of 1 or 0 in the argument array passed to PatchProxy.
        Object[] objArr = {context, orderId, stateData, Byte.valueOf(isFront ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9b7789dee1474ef0aac25865358be2a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "9b7789dee1474ef0aac25865358be2a4");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        if ((order == null || !order.isFlutterEnabled()) || !startFlutterPage(context, "waybillInTrip", orderId, "")) {
            // Only this overload forwards isFront to the native page; the Flutter page gets just
            // orderId.
            OnRoadActivity.start(context, orderId, stateData, isFront);
        }
    }

    @Override
    @NonNull
    public final Intent getOnRoadIntent(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "1a68954a31728aab43ffbe399831d6eb", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, redirect, false, "1a68954a31728aab43ffbe399831d6eb");
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        Intent intent = null;
        // A Flutter intent is tried only for a Flutter-enabled current order. createFlutterIntent
        // returns null when the router service or context is missing, and that null is handled
        // like the non-Flutter case.
        if (order != null && order.isFlutterEnabled()) {
            intent = createFlutterIntent(context, "waybillInTrip", orderId, "");
        }
        // Null here means either no Flutter attempt or a failed one. Both get the native
        // OnRoadActivity intent, so the null from createFlutterIntent is never returned.
        if (intent == null) {
            return OnRoadActivity.createIntent(context, orderId);
        }
        return intent;
    }

    @Override
    public final void startConfirmWaybill(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d9885665e02e5d1d558f326a33dc79ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d9885665e02e5d1d558f326a33dc79ad");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        // Uses the ConfirmWaybillVC Flutter page with its own cid. Its native fallback is the same
        // OnRoadActivity that startOnRoad uses, with no state data and isFront false.
        if ((order == null || !order.isFlutterEnabled()) || !startFlutterPage(context, "ConfirmWaybillVC", orderId, "c_sq3svi9")) {
            OnRoadActivity.start(context, orderId, null, false);
        }
    }

    @Override
    @NonNull
    public final Intent getConfirmWaybillIntent(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "337ca18cf37d1d50596cd1d376d3b8d1", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, redirect, false, "337ca18cf37d1d50596cd1d376d3b8d1");
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        Intent intent = null;
        if (order != null && order.isFlutterEnabled()) {
            intent = createFlutterIntent(context, "ConfirmWaybillVC", orderId, "c_sq3svi9");
        }
        // As in getOnRoadIntent, the fallback is the plain OnRoadActivity intent, not a
        // waybill-specific screen.
        if (intent == null) {
            return OnRoadActivity.createIntent(context, orderId);
        }
        return intent;
    }

    @Override
    public final void startOrderDetail(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "33dcb64da4eadfdfc1ba56d5cc5daec1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "33dcb64da4eadfdfc1ba56d5cc5daec1");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        // The native fallback for the detail page is OnRoadOrderDetailActivity, launched with only
        // the order id.
        if ((order == null || !order.isFlutterEnabled()) || !startFlutterPage(context, "waybillInTripOrderDetail", orderId, "c_kwctkksn")) {
            OnRoadOrderDetailActivity.launch(context, orderId);
        }
    }

    @Override
    @NonNull
    public final Intent getOrderDetailIntent(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c7067748d9837e0fcdc6dc22671bf21a", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, redirect, false, "c7067748d9837e0fcdc6dc22671bf21a");
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        Intent intent = null;
        if (order != null && order.isFlutterEnabled()) {
            intent = createFlutterIntent(context, "waybillInTripOrderDetail", orderId, "c_kwctkksn");
        }
        // A missing Flutter intent falls back to OnRoadOrderDetailActivity's own intent for the
        // order.
        if (intent == null) {
            return OnRoadOrderDetailActivity.createIntent(context, orderId);
        }
        return intent;
    }

    @Override
    public final void startOrderFinish(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "77d17a6d40d9aef1b0b27fc9e71a54b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "77d17a6d40d9aef1b0b27fc9e71a54b5");
            return;
        }
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        // If the Flutter route is not taken or fails, OrderFinishActivity is started for the
        // order.
        if ((order == null || !order.isFlutterEnabled()) || !startFlutterPage(context, "tripFinish", orderId, "c_08j2jc2")) {
            OrderFinishActivity.start(context, orderId);
        }
    }

    @Override
    @NonNull
    public final Intent getOrderFinishIntent(@NonNull Context context, @NonNull String orderId) {
        Object[] objArr = {context, orderId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "980fc9c34e822200a84dcc9775d34e73", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, redirect, false, "980fc9c34e822200a84dcc9775d34e73");
        }
        // Builds the native intent first, with the order id under extra_order_id, and replaces it
        // wholesale when Flutter applies. This method does not go through createFlutterIntent, so
        // the Flutter intent gets no NEW_TASK or CLEAR_TOP flags and nothing is logged when the
        // router is missing.
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.putExtra("extra_order_id", orderId);
        OnRoadOrder order = OnRoadManager.getInstance().getCurrentOrder();
        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        // All three conditions are needed: a current order, Flutter enabled on it, and a
        // registered IFlutterRouter. Otherwise the native intent above is returned.
        if (order != null && order.isFlutterEnabled() && flutterRouter != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);
            intent = flutterRouter.getFlutterIntent(context, "tripFinish", "c_08j2jc2", params);
        }
        return intent;
    }

    /**
     * Builds and starts a Flutter page whose only parameter is orderId. It returns false only when
     * the IFlutterRouter service or the context is null, after logging the page name. Past that
     * check it always returns true, even when startActivities throws and only the main page opens,
     * so callers never also open the native page.
     */
    private boolean startFlutterPage(Context context, String pageName, String orderId, String cid) {
        Object[] objArr = {context, pageName, orderId, cid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b24b99f4b7ff086ecd6514204e677834", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "b24b99f4b7ff086ecd6514204e677834")).booleanValue();
        }
        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (flutterRouter == null || context == null) {
            QcsLogger.e(TAG, "show flutter page failed: " + pageName);
            return false;
        }
        // The page receives the order id under the key orderId; the cid travels separately as an
        // argument to getFlutterIntent.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Intent intent = flutterRouter.getFlutterIntent(context, pageName, cid, params);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With a registered main-page router, both intents are started as one stack with the main
        // page first. Without it, the Flutter page is started on its own.
        IMainActivityRouter rootRouter = ServiceLocator.getService(IMainActivityRouter.class);
        if (rootRouter != null) {
            Intent mainIntent = rootRouter.getMainIntent(context);
            // Put the main page under the flutter page; open only the main page if that fails.
            try {
                context.startActivities(new Intent[]{mainIntent, intent});
            } catch (Exception e) {
                // The failure is logged with its message, and the method still returns true below.
                QcsLogger.e(TAG, e.getMessage(), e);
                context.startActivity(mainIntent);
            }
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Uses the same lookup and parameters as startFlutterPage but returns the intent without
     * starting it. It returns null, after logging, when the IFlutterRouter service or the context
     * is null, and callers take that null as the signal to use the native intent.
     */
    @Nullable
    private Intent createFlutterIntent(Context context, String pageName, String orderId, String cid) {
        Object[] objArr = {context, pageName, orderId, cid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3c598c715cb1780bf98ef775e769e824", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, redirect, false, "3c598c715cb1780bf98ef775e769e824");
        }
        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (flutterRouter == null || context == null) {
            QcsLogger.e(TAG, "show flutter page failed: " + pageName);
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Intent intent = flutterRouter.getFlutterIntent(context, pageName, cid, params);
        if (!(context instanceof Activity)) {
            // Unlike startFlutterPage, this also clears activities above an existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
}

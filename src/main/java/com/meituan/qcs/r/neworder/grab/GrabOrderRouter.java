/*
 * Shows a grab-order offer either as a Flutter page or as the native GrabOrderActivity, and builds
 * launch Intents for either one. showGrabOrderActivity first filters the order: an empty id, an id
 * found in RejectedOrderStore, or one found in GrabbedOrderStore is reported through
 * NewOrderReporter and dropped. Only then does it choose a route from NewOrderConfig. The intent
 * getters skip these filters. The Flutter parameters carry the order map plus the needBroadcast,
 * autoGrabOrder and hideMap flags, and a missing IFlutterRouter falls back to the native activity.
 * Each method starts with a PatchProxy check that can hand the call to accessDispatch.
 */
package com.meituan.qcs.r.neworder.grab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.annotation.path.SnifferForward;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.toolkit.jsonconvert.JsonConverter;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.api.IGrabOrderRouter;
import com.meituan.qcs.r.neworder.report.NewOrderReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class GrabOrderRouter implements IGrabOrderRouter {
    // 热修复补丁重定向入口
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "GrabOrderRouter";

    /**
     * Resolved once in the constructor. When it is null, isFlutterEnabled returns false, so all
     * grab pages and intents take the native route.
     */
    public NewOrderConfig newOrderConfig;

    public GrabOrderRouter() {
        // If a redirect is active, the constructor returns before the config lookup and
        // newOrderConfig stays null.
        if (PatchProxy
                .isSupport(new Object[0], this, patchRedirect, false,
                        "cf855f46f6842126d03daffdf899d736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "cf855f46f6842126d03daffdf899d736");
            return;
        }

        this.newOrderConfig = ServiceLocator.getService(NewOrderConfig.class);
    }

    /**
     * The checks run in a fixed order: empty id, then rejected, then already grabbed. Only the
     * first matching one is reported, and the method returns without showing anything.
     */
    @Override
    public final void showGrabOrderActivity(
            Context context,
            AcceptableOrder order,
            boolean needBroadcast) {
        if (PatchProxy.isSupport(new Object[]{
                context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this, patchRedirect, false,
                "b92b1be2eaa28394e665a37e45dbd235", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{
                            context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this, patchRedirect,
                    false, "b92b1be2eaa28394e665a37e45dbd235");
            return;
        }
        // A null or empty id is reported as invalid_order_id with an empty extra value, because
        // there is no id to attach.
        if (TextUtils.isEmpty(order.orderId)) {
            //订单id为空
            NewOrderReporter.reportGrab("invalid_order_id", "");
            QcsLogger.info(TAG, "q4 flutter,grab order id is null");
            return;
        }
        // An order the driver has already rejected is reported with its id and is not offered
        // again.
        if (RejectedOrderStore.getInstance().contains(order)) {
            //已经被拒单了
            QcsLogger.info(TAG, "[" + order.orderId + "] rejected");
            NewOrderReporter.reportGrab("rejected", order.orderId);
            return;
        }

        // An order found in GrabbedOrderStore is reported as duplicate with its id, so the same
        // offer does not open twice.
        if (GrabbedOrderStore.getInstance().contains(order)) {
            QcsLogger.info(TAG, "grab duplicate [" + order.orderId + "]");
            NewOrderReporter.reportGrab("duplicate", order.orderId);
            return;
        }

        // The route is re-evaluated for each order, so a config change takes effect on the next
        // offer.
        if (isFlutterEnabled()) {
            showFlutterGrabOrder(context, order, needBroadcast);
        } else {
            showNativeGrabOrder(context, order, needBroadcast);
        }
    }

    /**
     * This is the full-parameter form; the three-argument overload calls the Flutter builder with
     * autoGrabOrder and hideMap set to false.
     */
    @NonNull
    @Override
    public final Intent getGrabOrderActivityIntent(
            Context context,
            AcceptableOrder order,
            boolean needBroadcast,
            boolean autoGrabOrder,
            boolean hideMap) {
        if (PatchProxy.isSupport(new Object[]{
                context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0),
                Byte.valueOf(autoGrabOrder ? (byte) 1 : 0), Byte.valueOf(hideMap ? (byte) 1 : 0)
        }, this, patchRedirect, false, "6564098ec36c72c020ec8cea06c8f3c6",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{
                            context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0),
                            Byte.valueOf(autoGrabOrder ? (byte) 1 : 0), Byte.valueOf(hideMap ? (byte) 1 : 0)
                    },
                    this, patchRedirect, false, "6564098ec36c72c020ec8cea06c8f3c6");
        }
        if (isFlutterEnabled()) {
            return getFlutterGrabOrderIntent(
                    context,
                    order,
                    needBroadcast,
                    autoGrabOrder,
                    hideMap);
        } else {
            // GrabOrderActivity.buildOrderIntent takes only needBroadcast, so autoGrabOrder and
            // hideMap have no effect on the native branch.
            return GrabOrderActivity.buildOrderIntent(context, order, needBroadcast);
        }
    }


    /**
     * 是否开启flutter
     *
     * @return true 是, false 否
     */
    private boolean isFlutterEnabled() {
        if (PatchProxy
                .isSupport(new Object[0], this, patchRedirect, false,
                        "067116d51b078598ef20d33dabdcbb79", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect,
                    false, "067116d51b078598ef20d33dabdcbb79");
        }

        // A missing config counts as Flutter disabled, and an error is logged on each call.
        if (this.newOrderConfig == null) {
            QcsLogger.error(TAG, "q4 flutter,mNewOrderConfig is null");
            return false;
        }
        return this.newOrderConfig != null && this.newOrderConfig.isFlutterEnabled();
    }

    /**
     * 显示抢单页面(Flutter)
     *
     * @param context       上下文
     * @param order         订单
     * @param needBroadcast 是否需要播报
     */
    private void showFlutterGrabOrder(@NonNull Context context, @NonNull AcceptableOrder order,
                                      boolean needBroadcast) {
        if (PatchProxy.isSupport(
                new Object[]{context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this,
                patchRedirect, false, "1da975e9f283280281c4d1f914b4c1db",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this, patchRedirect,
                    false, "1da975e9f283280281c4d1f914b4c1db");
            return;
        }
        // The router is looked up on every show, not cached. A null router sends the order to the
        // native activity.
        IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        if (router != null) {
            // The show path always passes false for autoGrabOrder and hideMap; only the intent
            // getters can set them.
            router.startFlutterActivity(context, "grabOrder", "c_vl9cpb8",
                    buildGrabPageParams(order, needBroadcast, false, false));
            QcsLogger.info(TAG, "q4 flutter,showFlutterGrabOrderActivity flutter");
        } else {
            // The fallback opens the native page with the same needBroadcast value the Flutter
            // page would have received.
            showNativeGrabOrder(context, order, needBroadcast);
            QcsLogger
                    .info(TAG, "q4 flutter,showNativeGrabOrderActivity,flutter router is null");
        }
    }

    /**
     * 显示抢单页面(NA)
     *
     * @param context       上下文
     * @param order         订单
     * @param needBroadcast 是否需要播报
     */
    @SnifferForward(business = "neworder", module = "new_order_grab_forward", targetClass = "com.meituan.qcs.r.neworder.grab.GrabOrderActivity")
    private void showNativeGrabOrder(@NonNull Context context, @NonNull AcceptableOrder order,
                                     boolean needBroadcast) {
        if (PatchProxy.isSupport(
                new Object[]{context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this,
                patchRedirect, false, "7daf340c77c0c7a356de6062db41e50c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this, patchRedirect,
                    false, "7daf340c77c0c7a356de6062db41e50c");
            return;
        }
        // The order has already passed the id, rejected and duplicate checks by this point; this
        // call only starts the native activity.
        GrabOrderActivity.showNewOrder(context, order, needBroadcast);
    }

    @Override
    public final Intent getGrabOrderActivityIntent(Context context, @NonNull AcceptableOrder order,
                                boolean needBroadcast) {
        if (PatchProxy.isSupport(
                new Object[]{context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this,
                patchRedirect, false, "850def2c6deb96148de61d2fa3f6caf9",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(
                    new Object[]{context, order, Byte.valueOf(needBroadcast ? (byte) 1 : 0)}, this, patchRedirect,
                    false, "850def2c6deb96148de61d2fa3f6caf9");
        }
        if (isFlutterEnabled()) {
            QcsLogger.info(TAG, "q4 flutter,getGrabOrderActivityIntent flutter");
            // Example: needBroadcast true gives a Flutter page whose params have needBroadcast
            // "true", autoGrabOrder "false" and hideMap "false".
            return getFlutterGrabOrderIntent(context, order, needBroadcast, false, false);
        } else {
            QcsLogger.info(TAG, "q4 flutter,getGrabOrderActivityIntent native");
            return GrabOrderActivity.buildOrderIntent(context, order, needBroadcast);
        }
    }


    private Intent getFlutterGrabOrderIntent(
            Context context,
            AcceptableOrder order,
            boolean needBroadcast,
            boolean autoGrabOrder,
            boolean hideMap) {
        if (PatchProxy.isSupport(new Object[]{
                context,
                order,
                Byte.valueOf(needBroadcast ? (byte) 1 : 0),
                Byte.valueOf(autoGrabOrder ? (byte) 1 : 0),
                Byte.valueOf(hideMap ? (byte) 1 : 0)
        }, this, patchRedirect, false, "09d3ffd4c75582625d45346779f160c6",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, order,
                            Byte.valueOf(needBroadcast ? (byte) 1 : 0), Byte.valueOf(autoGrabOrder ? (byte) 1 : 0),
                            Byte.valueOf(hideMap ? (byte) 1 : 0)},
                    this, patchRedirect, false, "09d3ffd4c75582625d45346779f160c6");
        }
        IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        // Without a router or a context, the native intent is returned instead, so the caller
        // always receives an Intent.
        if (router == null || context == null) {
            QcsLogger.error(TAG,
                    "q4 flutter,getFlutterGrabOrderActivityIntent, flutter router is null");
            return GrabOrderActivity.buildOrderIntent(context, order, needBroadcast);
        }

        // The page parameters are built first so that they can be placed in the
        // FlutterRouterConfig for the page named "grabOrder".
        Map<String, Object> pageParams = buildGrabPageParams(order, needBroadcast, autoGrabOrder, hideMap);

        Intent intent = router
                .getFlutterIntent(context, new FlutterRouterConfig.Builder()
                        .enterAnimId(R.anim.neworder_anim_enter)
                        .exitAnimId(R.anim.neworder_anim_exit).pageParams(pageParams)
                        .build("grabOrder"));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // CLEAR_TOP brings an existing instance of the target page forward and finishes the
        // activities above it, rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }


    private Map<String, Object> buildGrabPageParams(AcceptableOrder order, boolean needBroadcast, boolean autoGrabOrder, boolean hideMap) {
        if (PatchProxy.isSupport(new Object[]{order,
                Byte.valueOf(needBroadcast ? (byte) 1 : 0),
                Byte.valueOf(autoGrabOrder ? (byte) 1 : 0),
                Byte.valueOf(hideMap ? (byte) 1 : 0)
        }, this, patchRedirect, false, "fa42d9b7f4709b4ce8ca585574bdcb7f",
                4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{order,
                            Byte.valueOf(needBroadcast ? (byte) 1 : 0), Byte.valueOf(autoGrabOrder ? (byte) 1 : 0),
                            Byte.valueOf(hideMap ? (byte) 1 : 0)}, this,
                    patchRedirect, false, "fa42d9b7f4709b4ce8ca585574bdcb7f");
        }
        // Example: needBroadcast true, autoGrabOrder false, hideMap true and noDestinationService
        // false give {"order": {..., "noDestinationService": 0}, "needBroadcast": "true",
        // "autoGrabOrder": "false", "hideMap": "true"}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> orderMap = JsonConverter.toMap(order);
        // Replaces the converter's value for this field with the integer 1 or 0, unlike the three
        // flags below, which are sent as strings.
        orderMap.put("noDestinationService", order.noDestinationService ? 1 : 0);
        map.put("order", orderMap);
        map.put("needBroadcast", needBroadcast ? "true" : "false");
        map.put("autoGrabOrder", autoGrabOrder ? "true" : "false");
        map.put("hideMap", hideMap ? "true" : "false");
        return map;
    }

}

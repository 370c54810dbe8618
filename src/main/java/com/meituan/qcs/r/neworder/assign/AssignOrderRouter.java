/*
 * Decides whether a newly assigned order is shown as a Flutter page or as the native
 * AssignOrderActivity, and builds launch Intents for either one. The constructor resolves
 * NewOrderConfig once, and isFlutterEnabled reads it on every call, so each show or intent request
 * picks a route at call time. The Flutter route looks up IFlutterRouter on each use and passes it
 * the map from buildPageParams; if the router is missing, it falls back to the native route. Every
 * method starts with a PatchProxy check: when isSupport reports a redirect, accessDispatch handles
 * the call and the body is skipped.
 */
package com.meituan.qcs.r.neworder.assign;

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
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.jsonconvert.JsonConverter;
import com.meituan.qcs.r.neworder.NewOrderConfig;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.r.neworder.report.NewOrderReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IAssignOrderRouter. It keeps no per-order state of its own, and its only instance
 * field is the config resolved at construction.
 */
public class AssignOrderRouter implements IAssignOrderRouter {
    // 热修复补丁重定向入口
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "AssignOrderRouter";

    /**
     * Set once by the constructor and never reassigned here. It may be null, in which case
     * isFlutterEnabled returns false and every request goes the native way.
     */
    public NewOrderConfig newOrderConfig;

    public AssignOrderRouter() {
        // If a redirect is active, the constructor returns early and newOrderConfig stays null,
        // which forces the native route.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "ade661a5dcec8dee884e35958a0a54a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "ade661a5dcec8dee884e35958a0a54a2");
            return;
        }

        this.newOrderConfig = ServiceLocator.getService(NewOrderConfig.class);
    }

    /**
     * 显示接单页面
     */
    @Override
    public final void showAssignOrderActivity(Context context, @NonNull AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, this, patchRedirect, false,
                "3b57deab0b32c034c7f2bbdb7f7c8a65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, order}, this, patchRedirect, false,
                    "3b57deab0b32c034c7f2bbdb7f7c8a65");
            return;
        }
        // A null context is logged and dropped: no page opens and nothing is reported.
        if (context == null) {
            QcsLogger.error(TAG, "showAssignOrderActivity: context == null");
            return;
        }
        // The Flutter or native choice is made fresh on each call, so a config change affects the
        // next order without rebuilding this router.
        if (isFlutterEnabled()) {
            showFlutterAssignOrder(context, order);
        } else {
            showNativeAssignOrder(context, order);
        }
    }

    /**
     * 显示接单页面(NA)
     *
     * @param context 上下文
     * @param order   订单
     */
    private void showNativeAssignOrder(Context context, AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, this,
                patchRedirect, false, "98e4dca9c6bc5151d73b50412a60e566", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, order}, this, patchRedirect, false,
                    "98e4dca9c6bc5151d73b50412a60e566");
            return;
        }
        // Read before the checks so an incoming order can be compared with the one already in
        // progress.
        String goingOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING);
        // Null or empty ids stop here and are reported as invalid_order_id with an empty extra
        // value.
        if (TextUtils.isEmpty(order.orderId)) {
            //订单id为空
            NewOrderReporter.reportAssign("invalid_order_id", "");
            QcsLogger.info(TAG, "q4 flutter,assign order id is null");
        } else if (TextUtils.equals(goingOrderId, order.orderId)) {
            //当前订单页有相同的订单id
            QcsLogger.info(TAG, "q4 flutter,assign duplicate [" + order.orderId + "]");
            NewOrderReporter.reportAssign("assign_showed");
        } else {
            // Stores the Activity that is in front under the order id before the page starts, so
            // the entry already exists when AssignOrderActivity opens.
            AssignedOrderStore.getInstance().put(order.orderId, ActivityTracker.getInstance().getCurrentActivity());
            openAssignOrderActivity(context, order);
        }
    }

    /**
     * 显示接单页面(Flutter)
     *
     * @param context 上下文
     * @param order   订单
     */
    private void showFlutterAssignOrder(@NonNull Context context, @NonNull AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, this,
                patchRedirect, false, "a08edeee6a2b68605304820b1eb321d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, order}, this, patchRedirect, false,
                    "a08edeee6a2b68605304820b1eb321d4");
            return;
        }
        // If the router is null, the code falls through to showNativeAssignOrder, which then
        // applies the id and ongoing-order checks that this Flutter branch does not.
        IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        if (router != null) {
            // The page name and the second string are passed as they stand, and hideMap is always
            // false on this show path.
            router.startFlutterActivity(context, "assignOrder", "c_p44b1q3x",
                    buildPageParams(order, false));
            QcsLogger.info(TAG, "q4 flutter,showFlutterAssignOrderActivity flutter");
        } else {
            showNativeAssignOrder(context, order);
            QcsLogger.info(TAG, "q4 flutter,showNativeAssignOrderActivity,flutter router is null");
        }
    }

    /**
     * This two-argument form behaves like the three-argument one with hideMap false. The native
     * intent ignores hideMap in both forms.
     */
    @Override
    public final Intent getAssignOrderActivityIntent(Context context, @NonNull AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, this,
                patchRedirect, false, "f960bab05c4e21d87c78dcac84eaccac", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, order}, this, patchRedirect, false,
                    "f960bab05c4e21d87c78dcac84eaccac");
        }
        if (isFlutterEnabled()) {
            QcsLogger.info(TAG, "q4 flutter,getAssignOrderActivityIntent flutter");
            return getFlutterAssignOrderIntent(context, order, false);
        } else {
            QcsLogger.info(TAG, "q4 flutter,getAssignOrderActivityIntent native list");
            return AssignOrderActivity.createIntent(context, order);
        }
    }

    @NonNull
    @Override
    public final Intent getAssignOrderActivityIntent(Context context, @NonNull AcceptableOrder order, boolean hideMap) {
        // The boolean is boxed as Byte 1 or 0 because the dispatch argument array holds only
        // objects.
        if (PatchProxy.isSupport(
                new Object[]{context, order, Byte.valueOf(hideMap ? (byte) 1 : 0)}, this,
                patchRedirect, false, "9224944247b9883636a458680eaef696", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(
                    new Object[]{context, order, Byte.valueOf(hideMap ? (byte) 1 : 0)}, this, patchRedirect,
                    false, "9224944247b9883636a458680eaef696");
        }
        if (isFlutterEnabled()) {
            QcsLogger.info(TAG, "q4 flutter,getAssignOrderActivityIntent flutter");
            return getFlutterAssignOrderIntent(context, order, hideMap);
        } else {
            QcsLogger.info(TAG, "q4 flutter,getAssignOrderActivityIntent native list");
            // The native intent takes no hideMap, so the flag only matters on the Flutter branch.
            return AssignOrderActivity.createIntent(context, order);
        }
    }

    /**
     * 是否开启flutter
     *
     * @return true 是, false 否
     */
    private boolean isFlutterEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false,
                "3408213756a464590f385b5718cd10d2", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                    "3408213756a464590f385b5718cd10d2");
        }

        // A missing config counts as Flutter disabled, and the error is logged on every call.
        if (this.newOrderConfig == null) {
            QcsLogger.error(TAG, "q4 flutter,mNewOrderConfig is null");
            return false;
        }
        return this.newOrderConfig != null && this.newOrderConfig.isFlutterEnabled();
    }

    /**
     * 获取跳转flutter页的intent
     *
     * @param context 上下文
     * @param order   订单
     * @return 跳转flutter的intent
     */
    private Intent getFlutterAssignOrderIntent(Context context, AcceptableOrder order,
                                               boolean hideMap) {
        if (PatchProxy.isSupport(
                new Object[]{context, order, Byte.valueOf(hideMap ? (byte) 1 : 0)}, this,
                patchRedirect, false, "13718a1f38328a6f6025b4eb0ce1e3b2",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(
                    new Object[]{context, order, Byte.valueOf(hideMap ? (byte) 1 : 0)}, this, patchRedirect,
                    false, "13718a1f38328a6f6025b4eb0ce1e3b2");
        }
        IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        // Without a router or a context, the native intent is returned instead, so callers always
        // get an Intent, never null.
        if (router == null || context == null) {
            QcsLogger.error(TAG, "q4 flutter,getAssignOrderActivityIntent flutter router is null");
            return AssignOrderActivity.createIntent(context, order);
        }
        // The page parameters are built before the config so that they travel inside
        // FlutterRouterConfig.
        Map<String, Object> pageParams = buildPageParams(order, hideMap);

        // The config carries the enter and exit animations and the parameters, and it targets the
        // page named "assignOrder", the same name the show path uses.
        Intent intent = router
                .getFlutterIntent(context, new FlutterRouterConfig.Builder()
                        .enterAnimId(R.anim.neworder_anim_enter)
                        .exitAnimId(R.anim.neworder_anim_exit).pageParams(pageParams)
                        .build("assignOrder"));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // CLEAR_TOP makes an existing instance of the target activity in the task come forward,
        // with the activities above it finished, instead of stacking a copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * 构造页面参数
     *
     * @param order 订单
     * @return 参数
     */
    private Map<String, Object> buildPageParams(@NonNull AcceptableOrder order, boolean hideMap) {
        if (PatchProxy.isSupport(new Object[]{order, Byte.valueOf(hideMap ? (byte) 1 : 0)},
                this, patchRedirect, false, "f2e1b5b1a388654a33317c866d36fe7a", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{order, Byte.valueOf(hideMap ? (byte) 1 : 0)}, this,
                    patchRedirect, false, "f2e1b5b1a388654a33317c866d36fe7a");
        }
        // Example: an order with noDestinationService true and hideMap false yields {"order":
        // {...fields, "noDestinationService": 1}, "hideMap": "false"}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> orderMap = JsonConverter.toMap(order);
        // Overwrites whatever JsonConverter produced for this field with the integer 1 or 0, while
        // hideMap is sent as the string "true" or "false".
        orderMap.put("noDestinationService", order.noDestinationService ? 1 : 0);
        map.put("order", orderMap);
        map.put("hideMap", hideMap ? "true" : "false");
        return map;
    }

    @SnifferForward(business = "neworder", module = "new_order_assign_forward", targetClass = "com.meituan.qcs.r.neworder.assign.AssignOrderActivity")
    private void openAssignOrderActivity(@NonNull Context context, @NonNull AcceptableOrder order) {
        if (PatchProxy.isSupport(new Object[]{context, order}, this,
                patchRedirect, false, "058c671e64cf454acac843f093539a66",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, order}, this, patchRedirect, false,
                    "058c671e64cf454acac843f093539a66");
            return;
        }
        // No id or duplicate checks here; callers such as showNativeAssignOrder do them before
        // this point.
        AssignOrderActivity.start(context, order);
    }
}

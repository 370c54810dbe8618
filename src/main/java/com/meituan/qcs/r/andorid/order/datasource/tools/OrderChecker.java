/*
 * Checks that a given order id matches the order that GoingOrderManager holds for a type, and that
 * the held order's status value falls within an inclusive [min, max] range. The two public entry
 * points reject an empty id and pick the order type: either by comparing the id against the
 * ongoing and pre slots, or by forcing the ongoing type. Both then delegate to checkOrder.
 * checkOrder may create and register a new order when none is held, so a check can change manager
 * state. Every outcome is returned as a CheckResult rather than thrown.
 */
package com.meituan.qcs.r.andorid.order.datasource.tools;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderChecker {

    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "GOrderChecker";

    private static final String SUCCESS = "success";

    private static final String REASON_EMPTY_ORDER_ID = "empty_order_id";

    private static final String REASON_ORDER_NOT_SAME = "going_order_not_same";

    private static final String REASON_STATUS_NOT_MATCH = "going_order_status_not_match";

    /**
     * Compares the id with the ongoing slot before the pre slot, so if both slots hold the same id
     * the ongoing type is chosen.
     */
    @NonNull
    public static CheckResult checkCurrentOrder(String orderId, int min, int max) {
        // If PatchProxy reports support for this method, the call and its result go through
        // accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{orderId, Integer.valueOf(min), Integer.valueOf(max)}, null, quickRedirect, true, "8cdd7802d19bc537e9b64624cdb3c273", 4611686018427387904L)) {
            return (CheckResult) PatchProxy.accessDispatch(new Object[]{orderId, Integer.valueOf(min), Integer.valueOf(max)}, null, quickRedirect, true, "8cdd7802d19bc537e9b64624cdb3c273");
        }
        // A null or empty id fails here before any manager lookup, so no order is created for it.
        if (TextUtils.isEmpty(orderId)) {
            QcsLogger.error(TAG, "order id is empty");
            return new CheckResult(null, false, REASON_EMPTY_ORDER_ID);
        } else {
            OrderType orderType;
            String preOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
            String goingOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING);
            if (orderId.equals(goingOrderId)) {
                orderType = OrderType.TYPE_ON_GOING;
            } else if (orderId.equals(preOrderId)) {
                orderType = OrderType.TYPE_PRE;
            } else {
                // An id found in neither slot fails without reaching checkOrder, so unlike
                // checkOnGoingOrder this path never creates an order.
                QcsLogger.error(TAG, "current_order id not equal with pre_orderId or g-order，orderId:" + orderId + "，g-order:" + goingOrderId + "，pre_orderId:" + preOrderId);
                return new CheckResult(null, false, REASON_ORDER_NOT_SAME);
            }
            return checkOrder(orderId, min, max, orderType);
        }
    }

    /**
     * Skips the slot comparison that checkCurrentOrder does, so an id that matches no slot still
     * reaches checkOrder and can create an ongoing order.
     */
    @NonNull
    public static CheckResult checkOnGoingOrder(String orderId, int min, int max) {
        if (PatchProxy.isSupport(new Object[]{orderId, Integer.valueOf(min), Integer.valueOf(max)}, null, quickRedirect, true, "025d03311ebdda9140e153fa6f866b6c", 4611686018427387904L)) {
            return (CheckResult) PatchProxy.accessDispatch(new Object[]{orderId, Integer.valueOf(min), Integer.valueOf(max)}, null, quickRedirect, true, "025d03311ebdda9140e153fa6f866b6c");
        }
        if (TextUtils.isEmpty(orderId)) {
            QcsLogger.error(TAG, "order id is empty");
            return new CheckResult(null, false, REASON_EMPTY_ORDER_ID);
        }
        return checkOrder(orderId, min, max, OrderType.TYPE_ON_GOING);
    }

    /**
     * Returns one of four outcomes: a new order when none is held, failure on an id mismatch,
     * success with a null order when the order is canceled, and otherwise success or failure from
     * the status range check.
     */
    private static CheckResult checkOrder(String orderId, int min, int max, OrderType type) {
        if (PatchProxy.isSupport(new Object[]{orderId, Integer.valueOf(min), Integer.valueOf(max), type}, null, quickRedirect, true, "dd38a57f89522e8f357f2641dac175a2", 4611686018427387904L)) {
            return (CheckResult) PatchProxy.accessDispatch(new Object[]{orderId, Integer.valueOf(min), Integer.valueOf(max), type}, null, quickRedirect, true, "dd38a57f89522e8f357f2641dac175a2");
        }
        QcsLogger.info(TAG, "orderType is:" + type);
        GoingOrder order = GoingOrderManager.getInstance().getOrder(type);
        // With no order held for the type, one is created under the given id and returned as
        // success, so the first check for a type starts tracking that id.
        if (order == null) {
            GoingOrder goingOrder = GoingOrderManager.getInstance().createOrder(orderId, type);
            QcsLogger.info(TAG, "create g-order");
            return new CheckResult(goingOrder, true, SUCCESS);
        }
        // A held order under a different id is left untouched and reported as not the same order.
        if (!order.getOrderId().equals(orderId)) {
            QcsLogger.error(TAG, "g-order id not equal，orderId:" + orderId + "，g-order:" + order.getOrderId());
            return new CheckResult(null, false, REASON_ORDER_NOT_SAME);
        } else if (order.getStatus().isCanceled()) {
            QcsLogger.info(TAG, "g-order is canceled，orderId:" + orderId + "，g-order:" + order.getOrderId());
            return new CheckResult(null, true, SUCCESS);
        } else {
            // an UNKNOWN status passes without the range check
            if (order.getStatus() == OrderStatus.UNKNOWN || (order.getStatus().getValue() >= min && order.getStatus().getValue() <= max)) {
                return new CheckResult(order, true, SUCCESS);
            }
            // Both bounds are inclusive: with min 3 and max 5, status values 3, 4 and 5 return the
            // held order, while 6 reaches this failure.
            QcsLogger.error(TAG, "g-order status not match，orderId: " + orderId + "，gOrderStatus:" + order.getStatus());
            return new CheckResult(null, false, REASON_STATUS_NOT_MATCH);
        }
    }

    /**
     * Holds the outcome of a check as set once by the constructor; every failure built in this
     * file carries a null order, and success may carry a null order too.
     */
    public final static class CheckResult {
        public static ChangeQuickRedirect quickRedirect;
        private GoingOrder order;
        private String reason;
        private boolean success;

        /**
         * Stores the arguments as given, with no validation of the order or reason.
         */
        public CheckResult(@Nullable GoingOrder order, boolean success, @NonNull String reason) {
            if (PatchProxy.isSupport(new Object[]{order, Byte.valueOf(success ? (byte) 1 : (byte) 0), reason}, this, quickRedirect, false, "18e1bf7dba06910d22aa9cdc4ecf7d8e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{order, Byte.valueOf(success ? (byte) 1 : (byte) 0), reason}, this, quickRedirect, false, "18e1bf7dba06910d22aa9cdc4ecf7d8e");
                return;
            }
            this.order = order;
            this.success = success;
            this.reason = reason;
        }

        @Nullable
        public final GoingOrder getOrder() {
            return this.order;
        }

        public final boolean isSuccess() {
            return this.success;
        }

        @NonNull
        public final String getReason() {
            return this.reason;
        }
    }
}

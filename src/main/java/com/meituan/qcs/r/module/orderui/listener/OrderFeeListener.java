package com.meituan.qcs.r.module.orderui.listener;

/**
 * What the fee panel (OrderFeeDetailFragment) tells its page: the bill button was tapped, the
 * offline-paid state changed, or the offline payment was confirmed.
 */
public interface OrderFeeListener {
    void onOfflinePaidChanged(boolean offlinePaid);

    void onPaymentReceived();

    /** Pages that do not follow the bill button leave this as it is. */
    default void onCheckBillClick() {
    }
}

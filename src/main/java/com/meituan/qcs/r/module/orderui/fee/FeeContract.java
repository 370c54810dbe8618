package com.meituan.qcs.r.module.orderui.fee;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;

/**
 * Contract of the fee panel: the offline-payment confirmation goes through the presenter and its
 * result comes back to the view.
 */
public interface FeeContract {

    interface FeeView extends BaseView {
        void onPaymentReceived();

        void onPaymentFailed(String message);
    }

    interface Presenter extends BasePresenter<FeeView> {
        void confirmOfflinePaid(String orderId);
    }
}

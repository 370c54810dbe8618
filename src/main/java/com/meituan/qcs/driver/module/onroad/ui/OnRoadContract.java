/*
 * Pairs the on-road screen's view callbacks with the presenter actions that drive them;
 * OnRoadPresenter implements the presenter side and calls these view methods from its main-thread
 * callbacks.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderStatus;

public interface OnRoadContract {

    interface View2 extends BaseView {

        void showConfirmDialog(String orderId);

        void showOrderStatus(@NonNull String orderId, @NonNull OrderStatus orderStatus);

        void showLoading();

        void hideLoading();

        /**
         * OnRoadPresenter passes showRetry as false when loading order info fails and as true when
         * activation fails.
         */
        void showOrderError(@NonNull String orderId, boolean showRetry);

        void close();
    }

    interface Presenter extends BasePresenter<View2> {

        void requestOrderInfo();

        void confirmShowOrder2(String orderId);

        void activeOrder();
    }
}

/*
 * Contract tying together the bill-checking screen's model, presenter and view. The model returns
 * rx Observables that fetch an order's estimated PaymentInfo and send a confirmed flag for that
 * estimate. The presenter is bound to a CheckBillView through BasePresenter and loads the bill,
 * reacts to the confirm choice and requests an estimate from four fee amounts. The view shows
 * loading, errors and messages.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.pay.PaymentInfo;

public interface CheckBillContract {

    interface CheckBillModel {
        rx.Observable<Object> changeOrderEstimatePrice(String orderId, boolean confirmed);

        rx.Observable<PaymentInfo> getOrderEstimatePrice(String orderId);
    }

    interface CheckBillPresenter extends BasePresenter<CheckBillView> {
        void loadBill();

        void onConfirmChanged(boolean confirmed);

        void requestEstimate(double firstFee, double secondFee, double thirdFee, double fourthFee);
    }

    interface CheckBillView extends BaseView {
        void closePage();

        void hideLoading();

        /**
         * Takes a string resource id; plain-text output goes through showErrorText and showText
         * instead.
         */
        void showLoading(@StringRes int messageRes);

        void showErrorText(@NonNull String text);

        void showErrorMessage(@StringRes int messageRes);

        void showConfirmSuccess(@NonNull String orderId);

        void showFeeDetail(boolean show, double fee);

        void showMessage(@StringRes int messageRes);

        void showOrderInfo(@NonNull OrderInfo orderInfo);

        void showText(@NonNull String text);

        void showTitle(@Nullable String title);
    }
}

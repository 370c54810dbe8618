package com.meituan.qcs.r.module.onroad.ui.finish;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.bean.user.DirectOrderState;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;

/**
 * Contract of the trip-finished page: OrderFinishActivity is the view, OrderFinishPresenter the
 * presenter, and the data source asks the server for the driver's direct-order state.
 */
public interface OrderFinishContract {

    interface OrderFinishView extends BaseView {
        void showOrderInfo(@NonNull OrderInfo orderInfo);

        void onNextOrderCanceled();

        void showLoading();

        void hideLoading();

        void setRetryMode(boolean retry);

        void playDirectOrderSound(@NonNull DirectOrderState directOrderState);

        void playNextOrderSound();

        void finishIfAllowed();

        void toMainPage(boolean hasNext);
    }

    interface HttpErrorInfo extends BasePresenter<BaseView> {
        void requestOrderInfo();

        void onClickContinueWork();
    }

    interface OrderFinishDataSource {
        rx.Observable<DirectOrderState> getDirectOrderState(double longitude, double latitude);
    }
}

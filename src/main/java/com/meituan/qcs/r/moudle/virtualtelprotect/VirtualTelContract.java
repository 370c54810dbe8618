package com.meituan.qcs.r.moudle.virtualtelprotect;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.moudle.virtualtelprotect.model.VirtualTelResponse;

import rx.Observable;

/**
 * Virtual phone numbers: the driver calls the rider through a number that hides both real ones.
 */
public interface VirtualTelContract {

    interface View extends BaseView {
        /** The number to call. */
        void showVirtualTel(String tel);

        void showError(int code);
    }

    interface Presenter extends BasePresenter {
        /** Asks for the order's virtual number; tel is the order's own number to fall back to. */
        void requestVirtualTel(String tel);

        /** Tells the server which order (and its status) the number is for. */
        void subscribeOrder();
    }

    interface Model {
        Observable<VirtualTelResponse> fetchVirtualTel(String orderId, String driverTel);

        Observable<Object> fetchOrderStatus(String orderId, int orderStatus);
    }
}

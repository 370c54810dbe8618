package com.meituan.qcs.r.module.worksetting.ui.fragment.reservations;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.worksetting.model.ReservationOrderRequest;

import rx.Observable;

/** The reservation-order switch: the presenter sends the change through the listener. */
public interface ReservationContract {

    interface Presenter extends BasePresenter<BaseView> {
        void updateReservation(boolean enable);
    }

    interface ReservationListener {
        /** The request that applies the switch, or null when it cannot be sent. */
        Observable<Object> requestUpdate(ReservationOrderRequest request);
    }
}

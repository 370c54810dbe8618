package com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.worksetting.model.SpecialPriceOrderRequest;

import rx.Observable;

/** The special-price-order switch: the presenter sends the change through the listener. */
public interface SpecialOfferContract {

    interface Presenter extends BasePresenter<BaseView> {
        void updateSpecialOffer(boolean enable);
    }

    interface SpecialOfferListener {
        /** The request that applies the switch, or null when it cannot be sent. */
        Observable<Object> requestUpdate(SpecialPriceOrderRequest request);
    }
}

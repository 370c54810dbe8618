/*
 * Supplies new-order info. When the pushed order's id matches the entered mock order, it builds a
 * fresh AcceptableOrder from the entered fields, keeping only source, countdown and distance from
 * the push. Any other push is emitted unchanged.
 */
package com.meituan.qcs.r.module.dev.core.order;

import com.meituan.qcs.r.android.neworder.datasource.AudioSource;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

import rx.Observable;

/** New-order info for the mock order, taken from what the mock order screen entered; other orders as pushed. */
final class ExceptionListener implements AudioSource.DataSource {
    private final SnareInitializer meta;

    ExceptionListener(SnareInitializer meta) {
        this.meta = meta;
    }

    @Override
    public Observable<AcceptableOrder> getNewOrderInfo(AcceptableOrder pushed) {
        // A null push is emitted as is. meta.orderId is dereferenced here, so it must be set.
        if (pushed == null || !meta.orderId.equals(pushed.orderId)) {
            return Observable.just(pushed);
        }
        AcceptableOrder info = new AcceptableOrder();
        info.orderId = meta.orderId;
        info.orderType = meta.orderType;
        info.source = pushed.source;
        info.countdown = pushed.countdown;
        info.distance = pushed.distance;
        info.remark = meta.remark;
        info.startName = meta.startName;
        // Start and end locations are read directly, which requires both to be set, as
        // SnareInitializer.isValid demands.
        info.startLat = meta.startLocation.latitude;
        info.startLng = meta.startLocation.longitude;
        info.endName = meta.endName;
        info.endLat = meta.endLocation.latitude;
        info.endLng = meta.endLocation.longitude;
        return Observable.just(info);
    }
}

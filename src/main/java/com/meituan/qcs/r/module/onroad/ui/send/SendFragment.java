/*
 * Defines the drop-off step. Its button calls OrderDataSource.complete, and after a success
 * TripStepFragment moves the order to CHECKING_BILL.
 */
package com.meituan.qcs.r.module.onroad.ui.send;

import android.os.Bundle;

import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.TripStepFragment;

import rx.Observable;

/** On-road step "driving the passenger to the destination" for one order; its action completes the trip. */
public class SendFragment extends TripStepFragment {

    public SendFragment() {
        super(R.string.onroad_step_complete, OrderStatus.CHECKING_BILL);
    }

    /**
     * Only the order id goes into the arguments, and the base class reads it in onViewCreated.
     */
    public static SendFragment newInstance(String orderId) {
        SendFragment fragment = new SendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<Object> step(OrderDataSource source, String orderId, ClientInfo client) {
        return source.complete(orderId, client);
    }
}

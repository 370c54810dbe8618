package com.meituan.qcs.r.module.onroad.ui.wait;

import android.os.Bundle;

import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.TripStepFragment;

import rx.Observable;

/** On-road step "waiting for the passenger at the pick-up point" for one order; its action tells that the rider is in. */
public class WaitFragment extends TripStepFragment {

    public WaitFragment() {
        super(R.string.onroad_step_picked_up, OrderStatus.SENDING);
    }

    public static WaitFragment newInstance(String orderId) {
        WaitFragment fragment = new WaitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<Object> step(OrderDataSource source, String orderId, ClientInfo client) {
        return source.pickUp(orderId, client);
    }
}

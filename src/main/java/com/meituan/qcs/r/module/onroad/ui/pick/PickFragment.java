/*
 * Defines the pick-up step. Its button, labeled arrived, calls OrderDataSource.arrive, and after a
 * success TripStepFragment moves the order to WAITING.
 */
package com.meituan.qcs.r.module.onroad.ui.pick;

import android.os.Bundle;

import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.ui.TripStepFragment;

import rx.Observable;

/** On-road step "picking up the passenger" for one order; its action tells that the driver arrived. */
public class PickFragment extends TripStepFragment {
    /**
     * Argument key for whether the route search for the new order succeeded; newInstance stores it
     * beside the order id.
     */
    public static final String ARG_NEW_ORDER_SEARCH_ROUTE_SUCCESS = "arg_new_order_search_route_success";

    /**
     * A public no-argument constructor, so the framework can recreate the fragment. The label and
     * the next status are fixed here, not taken from the arguments.
     */
    public PickFragment() {
        super(R.string.onroad_step_arrived, OrderStatus.WAITING);
    }

    public static PickFragment newInstance(String orderId, boolean newOrderSearchRouteSuccess) {
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_NEW_ORDER_SEARCH_ROUTE_SUCCESS, newOrderSearchRouteSuccess);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<Object> step(OrderDataSource source, String orderId, ClientInfo client) {
        return source.arrive(orderId, client);
    }
}

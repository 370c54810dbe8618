package com.meituan.qcs.r.module.onroad.ui.pick;

import android.os.Bundle;

import com.meituan.qcs.r.module.base.BaseFragment;

/** On-road step "picking up the passenger" for one order. */
public class PickFragment extends BaseFragment {
    public static final String ARG_ORDER_ID = "arg_order_id";
    public static final String ARG_NEW_ORDER_SEARCH_ROUTE_SUCCESS = "arg_new_order_search_route_success";

    public static PickFragment newInstance(String orderId, boolean newOrderSearchRouteSuccess) {
        PickFragment fragment = new PickFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_NEW_ORDER_SEARCH_ROUTE_SUCCESS, newOrderSearchRouteSuccess);
        fragment.setArguments(args);
        return fragment;
    }
}

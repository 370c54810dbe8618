package com.meituan.qcs.r.module.onroad.ui.wait;

import android.os.Bundle;

import com.meituan.qcs.r.module.base.BaseFragment;

/** On-road step "waiting for the passenger at the pick-up point" for one order. */
public class WaitFragment extends BaseFragment {
    public static final String ARG_ORDER_ID = "arg_order_id";

    public static WaitFragment newInstance(String orderId) {
        WaitFragment fragment = new WaitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }
}

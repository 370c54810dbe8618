package com.meituan.qcs.r.module.onroad.ui.send;

import android.os.Bundle;

import com.meituan.qcs.r.module.base.BaseFragment;

/** On-road step "driving the passenger to the destination" for one order. */
public class SendFragment extends BaseFragment {
    public static final String ARG_ORDER_ID = "arg_order_id";

    public static SendFragment newInstance(String orderId) {
        SendFragment fragment = new SendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }
}

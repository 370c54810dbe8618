/*
 * Fragment that shows the server's fee-failure message for an order. The order travels in the
 * arguments and is bound once the view exists; a host may later push newer data through
 * bindOrderInfo.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.orderui.R;

/**
 * Shown in place of the fee panel when the server could not work out the order's fee: its
 * message (orderInfoFailMessage).
 */
public class OrderFeeErrorFragment extends BaseFragment {
    private static final String EXTRA_ORDER_INFO = "extra_order_info";

    /**
     * The order is serialized into the arguments, so the same message is shown again after the
     * fragment is recreated.
     */
    public static OrderFeeErrorFragment newInstance(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);
        OrderFeeErrorFragment fragment = new OrderFeeErrorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_ui_fragment_fee_error, container, false);
    }

    /**
     * Binding waits until here because bindOrderInfo needs getView() to return the created view.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            bindOrderInfo((OrderInfo) getArguments().getSerializable(EXTRA_ORDER_INFO));
        }
    }

    /**
     * Does nothing while there is no view or when orderInfo is null; it does not update the
     * arguments, so a recreated fragment shows the order it was created with.
     */
    public void bindOrderInfo(OrderInfo orderInfo) {
        View view = getView();
        if (view != null && orderInfo != null) {
            ((TextView) view.findViewById(R.id.tv_fee_error)).setText(orderInfo.orderInfoFailMessage);
        }
    }
}

/*
 * Shows the going order's id and status name. The OrderInfo comes from the arguments or from
 * updateOrder, is kept in a field, and is written to the view once the view exists.
 */
package com.meituan.qcs.r.module.onroad.ui.view.goingorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.onroad.R;

/**
 * The going order's part of the order detail page: its id and status.
 */
public class GoingOrderDetailFragment extends BaseFragment {
    private static final String EXTRA_ORDER_INFO = "extra_order_info";
    @Nullable
    private OrderInfo orderInfo;

    public static GoingOrderDetailFragment newInstance(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);
        GoingOrderDetailFragment fragment = new GoingOrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onroad_fragment_going_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is a fallback, used only when updateOrder has not already set an order.
        if (orderInfo == null && getArguments() != null) {
            orderInfo = (OrderInfo) getArguments().getSerializable(EXTRA_ORDER_INFO);
        }
        updateOrder(orderInfo);
    }

    /**
     * Storing the info first lets a call made before onCreateView take effect when onViewCreated
     * runs. A null info clears the cache but leaves the shown texts. The status appears as the
     * name of the enum constant that OrderStatus.fromValue maps orderStatus to.
     */
    public void updateOrder(OrderInfo info) {
        orderInfo = info;
        View view = getView();
        if (view == null || info == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_order_id)).setText(info.orderId);
        ((TextView) view.findViewById(R.id.tv_order_status)).setText(OrderStatus.fromValue(info.orderStatus).name());
    }
}

/*
 * Shows the chained order's id on the detail page. The order comes from the arguments or from
 * updateOrder, is cached in a field, and is put on screen only once a view exists.
 */
package com.meituan.qcs.r.module.onroad.ui.view.chainorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.onroad.R;

/**
 * The chained next order's part of the order detail page. updateOrder may come before the view
 * exists; the order is then shown once it does.
 */
public class ChainOrderDetailFragment extends BaseFragment {
    private static final String EXTRA_NEXT_ORDER = "extra_next_order";
    @Nullable
    private ContinuousOrder order;

    public static ChainOrderDetailFragment newInstance(ContinuousOrder continuousOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_NEXT_ORDER, continuousOrder);
        ChainOrderDetailFragment fragment = new ChainOrderDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onroad_fragment_chain_order_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An order set by updateOrder before the view existed wins over the argument, which is
        // read only when no order is cached.
        if (order == null && getArguments() != null) {
            order = (ContinuousOrder) getArguments().getSerializable(EXTRA_NEXT_ORDER);
        }
        updateOrder(order);
    }

    /**
     * Always stores the order, even a null one, so a later onViewCreated shows the newest value.
     * With no view yet, or with a null order, the shown text is left unchanged.
     */
    public void updateOrder(ContinuousOrder continuousOrder) {
        order = continuousOrder;
        View view = getView();
        if (view != null && continuousOrder != null) {
            ((TextView) view.findViewById(R.id.tv_chain_order_id)).setText(continuousOrder.orderId);
        }
    }
}

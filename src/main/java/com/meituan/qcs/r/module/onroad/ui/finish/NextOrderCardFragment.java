/*
 * Shows the chained next order's id on the trip-finished page. The order travels as a Serializable
 * argument from newInstance to onViewCreated, so it is still there when the fragment is recreated.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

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
 * The next-order card of the trip-finished page. Its start button goes to the page's onClick
 * (android:onClick in the layout).
 */
public class NextOrderCardFragment extends BaseFragment {
    private static final String EXTRA_NEXT_ORDER = "extra_next_order";

    /**
     * newInstance is the only place the order gets into the arguments; a fragment built with the
     * plain constructor shows no id.
     */
    public static NextOrderCardFragment newInstance(ContinuousOrder continuousOrder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_NEXT_ORDER, continuousOrder);
        NextOrderCardFragment fragment = new NextOrderCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onroad_fragment_next_order_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the arguments are missing or the order is null, the id text stays as the layout sets
        // it.
        ContinuousOrder order = getArguments() == null ? null : (ContinuousOrder) getArguments().getSerializable(EXTRA_NEXT_ORDER);
        if (order != null) {
            ((TextView) view.findViewById(R.id.tv_next_order_id)).setText(order.orderId);
        }
    }
}

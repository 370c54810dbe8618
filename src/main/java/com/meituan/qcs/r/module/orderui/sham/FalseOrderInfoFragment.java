/*
 * Fragment that shows the title and explanation of a false-order notice. The notice travels in the
 * fragment arguments and is bound once the view exists; a host may push a newer notice through
 * bindFalseOrderInfo while the view is alive.
 */
package com.meituan.qcs.r.module.orderui.sham;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.FalseOrderInfo;
import com.meituan.qcs.r.module.orderui.R;

/**
 * The notice an order judged false (a sham order) carries: its title and explanation.
 */
public class FalseOrderInfoFragment extends BaseFragment {
    private static final String EXTRA_FALSE_ORDER = "extra_false_order_info";

    /**
     * The notice is serialized into the arguments so it survives recreation of the fragment.
     */
    public static FalseOrderInfoFragment newInstance(FalseOrderInfo info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_FALSE_ORDER, info);
        FalseOrderInfoFragment fragment = new FalseOrderInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_ui_fragment_false_order, container, false);
    }

    /**
     * Binding happens here, not in onCreateView, because bindFalseOrderInfo looks the text views
     * up through getView().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            bindFalseOrderInfo((FalseOrderInfo) getArguments().getSerializable(EXTRA_FALSE_ORDER));
        }
    }

    /**
     * Rebinding does not touch the arguments, so after recreation the fragment shows the notice it
     * was created with.
     */
    public void bindFalseOrderInfo(FalseOrderInfo info) {
        View view = getView();
        // Silently skips binding while the view is gone or the notice is null, leaving the old
        // texts.
        if (view == null || info == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_false_order_title)).setText(info.title);
        ((TextView) view.findViewById(R.id.tv_false_order_content)).setText(info.content);
    }
}

/*
 * Dialog that lists an order's bill lines; the order is carried in the fragment arguments, so the
 * lines are rebuilt from them whenever the view is created again.
 */
package com.meituan.qcs.r.module.orderui.fee;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.orderui.R;

import java.util.Map;

/**
 * The bill of an order: one line per entry of its priceShowList ("name" and "money").
 */
public class BillDialogFragment extends DialogFragment {
    private static final String EXTRA_ORDER_INFO = "extra_order_info";

    /**
     * orderInfo may be null; the dialog then shows only the bare layout with no lines.
     */
    public static BillDialogFragment newInstance(@Nullable OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);
        BillDialogFragment fragment = new BillDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout or the cast fails; the lines are appended after
        // any children it already holds.
        LinearLayout items = (LinearLayout) inflater.inflate(R.layout.order_ui_dialog_bill, container, false);
        // Missing arguments, a null order or a null priceShowList all leave the list empty.
        OrderInfo orderInfo = getArguments() == null ? null : (OrderInfo) getArguments().getSerializable(EXTRA_ORDER_INFO);
        if (orderInfo != null && orderInfo.priceShowList != null) {
            for (Object item : orderInfo.priceShowList) {
                TextView line = new TextView(inflater.getContext());
                // A map entry becomes name, two spaces, money, e.g. {name=Base fare, money=12.0}
                // gives "Base fare  12.0"; a missing key prints as "null" through string
                // concatenation.
                if (item instanceof Map) {
                    Map<?, ?> entry = (Map<?, ?>) item;
                    line.setText(entry.get("name") + "  " + entry.get("money"));
                } else {
                    // Any other item type is shown through String.valueOf, so a null item prints
                    // "null".
                    line.setText(String.valueOf(item));
                }
                items.addView(line);
            }
        }
        return items;
    }
}

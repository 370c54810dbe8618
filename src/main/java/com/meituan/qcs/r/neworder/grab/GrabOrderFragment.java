/*
 * Builds the order panel from the arguments that newInstance sets, records the order in
 * GrabbedOrderStore on creation, fills in the start and end names and wires the reject button.
 * Rejecting records the order in RejectedOrderStore and reports it the first time only. It then
 * asks the host activity to close the page through OrderGrabListener, which is held only between
 * attach and detach.
 */
package com.meituan.qcs.r.neworder.grab;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.r.neworder.report.NewOrderReporter;

/**
 * Order panel of the grab page. An order put on it is recorded in GrabbedOrderStore (a second
 * arrival of it is a duplicate); rejecting records it in RejectedOrderStore and closes the page.
 */
public class GrabOrderFragment extends Fragment {
    /**
     * Argument keys written by newInstance; onCreate reads the order back under ARG_ORDER.
     */
    private static final String ARG_ORDER = "arg_order";
    private static final String ARG_NEED_BROADCAST = "arg_need_broadcast";

    /** The page that holds this panel. */
    public interface OrderGrabListener {
        void closeOrderPage();
    }

    @Nullable
    private OrderGrabListener listener;
    private AcceptableOrder order;

    /**
     * The order travels in the arguments Bundle, which the platform keeps when it re-creates the
     * fragment, rather than through a constructor.
     */
    public static GrabOrderFragment newInstance(@NonNull AcceptableOrder order, boolean needBroadcast) {
        GrabOrderFragment fragment = new GrabOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER, order);
        args.putBoolean(ARG_NEED_BROADCAST, needBroadcast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener gets no close request, so rejecting then
        // only records and reports.
        if (context instanceof OrderGrabListener) {
            listener = (OrderGrabListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getArguments() == null ? null : (AcceptableOrder) getArguments().getParcelable(ARG_ORDER);
        if (order != null) {
            // The result of add is ignored, so an order already in the store is still shown here.
            GrabbedOrderStore.getInstance().add(order);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.neworder_fragment_grab_order, container, false);
        // Without an order the labels keep their layout text, but the reject button is still wired
        // and still closes the page.
        if (order != null) {
            ((TextView) view.findViewById(R.id.neworder_tv_start)).setText(order.startName);
            ((TextView) view.findViewById(R.id.neworder_tv_end)).setText(order.endName);
        }
        view.findViewById(R.id.neworder_btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rejectOrder();
            }
        });
        return view;
    }

    private void rejectOrder() {
        // add answers false for an id-less or already rejected order, so each order is reported as
        // rejected at most once, however often the button is pressed.
        if (order != null && RejectedOrderStore.getInstance().add(order)) {
            NewOrderReporter.reportGrab("driver_rejected", order.orderId);
        }
        if (listener != null) {
            listener.closeOrderPage();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment cannot call into the activity it has left.
        listener = null;
    }
}

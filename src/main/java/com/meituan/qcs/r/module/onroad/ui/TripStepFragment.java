/*
 * Provides the shared base of the trip-step screens. A subclass fixes the button label and the
 * status to move to in its constructor, and supplies step, which picks the server call.
 * onViewCreated reads the order id from the arguments and wires the button to takeStep. takeStep
 * builds client info from the current location, runs step on the io scheduler and handles the
 * answer on the main thread: a success moves the going order to nextStatus, and a failure shows a
 * toast.
 */
package com.meituan.qcs.r.module.onroad.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.andorid.order.datasource.OrderDataSource;
import com.meituan.qcs.r.andorid.order.datasource.bean.ClientInfo;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.tools.LocationParamsHelper;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One trip step of the on-road screen: shows its order and the step's one action. The action
 * calls the order step with the driver's position; once the server took it, the going order moves
 * to the next status and the screen shows that status's step.
 */
public abstract class TripStepFragment extends BaseFragment {
    /**
     * Argument key for the order id. The subclasses' newInstance methods put it, and onViewCreated
     * reads it, so the arguments must be set before the view is created.
     */
    public static final String ARG_ORDER_ID = "arg_order_id";
    @StringRes
    private final int actionText;
    private final OrderStatus nextStatus;

    /**
     * Both values are final for each instance. PickFragment and SendFragment pass them from their
     * public no-argument constructors, so a recreated fragment gets the same values.
     */
    protected TripStepFragment(@StringRes int actionText, OrderStatus nextStatus) {
        this.actionText = actionText;
        this.nextStatus = nextStatus;
    }

    /**
     * Picks this step's server call from the given data source; takeStep adds the schedulers and
     * the subscription.
     */
    protected abstract Observable<Object> step(OrderDataSource source, String orderId, ClientInfo client);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onroad_fragment_step, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is read without a null check, so a fragment made without arguments fails
        // here. orderId is final so the click lambda can capture it.
        final String orderId = getArguments().getString(ARG_ORDER_ID);
        ((TextView) view.findViewById(R.id.tv_step_order)).setText(getString(R.string.onroad_step_order, orderId));
        Button action = view.findViewById(R.id.btn_step_action);
        action.setText(actionText);
        // Passes the application context, which stays usable for the failure toast even if the
        // view is gone when the answer arrives.
        action.setOnClickListener(v -> takeStep(v.getContext().getApplicationContext(), orderId));
    }

    private void takeStep(final Context context, final String orderId) {
        // The location may be null; buildParams then sends a client info with zero fields.
        ClientInfo client = LocationParamsHelper.buildParams(LocationManager2.getInstance().getLocation());
        step(OrderDataSource.getInstance(), orderId, client).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onResponse(Object data) {
                        // Only a server success advances the local going order:
                        // nextStatus.getValue() is the status value GoingOrderManager stores for
                        // this order as TYPE_ON_GOING.
                        GoingOrderManager.getInstance().updateOrderStatus(orderId, nextStatus.getValue(), OrderType.TYPE_ON_GOING);
                    }

                    @Override
                    public void onFailed(ApiException exception) {
                        QcsToast.show(context, exception.getMessage());
                    }
                });
    }
}

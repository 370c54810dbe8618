/*
 * Shows an assigned order's start and end names and finishes when confirmed. The order arrives as
 * a Parcelable extra built by createIntent, and without it the page finishes at once. When the
 * page ends, or a newer order replaces the one shown, the shown order's entry in
 * AssignedOrderStore is removed.
 */
package com.meituan.qcs.r.neworder.assign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.neworder.R;

/** Native page of an order assigned to the driver: shows the trip and closes on confirm. */
public class AssignOrderActivity extends BaseActivity {
    public static final String EXTRA_ASSIGN_ORDER = "extra_assign_order";

    @Nullable
    private AcceptableOrder order;

    public static Intent createIntent(Context context, @NonNull AcceptableOrder order) {
        Intent intent = new Intent(context, AssignOrderActivity.class);
        // A context that is not an Activity has no task of its own, so starting an activity from
        // it needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With SINGLE_TOP and CLEAR_TOP, a running instance of this page has the activities above
        // it cleared and takes the new order in onNewIntent instead of a second instance being
        // made.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ASSIGN_ORDER, order);
        return intent;
    }

    public static void start(Context context, @NonNull AcceptableOrder order) {
        context.startActivity(createIntent(context, order));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent or extra leaves order null, and the page closes before inflating its
        // layout.
        order = getIntent() == null ? null : (AcceptableOrder) getIntent().getParcelableExtra(EXTRA_ASSIGN_ORDER);
        if (order == null) {
            finish();
            return;
        }
        setContentView(R.layout.neworder_activity_assign_order);
        ((TextView) findViewById(R.id.neworder_tv_start)).setText(order.startName);
        ((TextView) findViewById(R.id.neworder_tv_end)).setText(order.endName);
        findViewById(R.id.neworder_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // A second assigned order reaching the page while it is on top comes here instead of to
    // onCreate; the earlier order is forgotten as onDestroy would, and the new one is shown.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newer order.
        setIntent(intent);
        if (order != null) {
            AssignedOrderStore.getInstance().remove(order.orderId);
        }
        order = (AcceptableOrder) intent.getParcelableExtra(EXTRA_ASSIGN_ORDER);
        // When the new intent carries no order, the page closes; onDestroy then skips its removal
        // because order is null, and the earlier order was already removed above.
        if (order == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.neworder_tv_start)).setText(order.startName);
        ((TextView) findViewById(R.id.neworder_tv_end)).setText(order.endName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early for lack of an order; the activity that remove answers
        // is not used here.
        if (order != null) {
            AssignedOrderStore.getInstance().remove(order.orderId);
        }
    }
}

package com.meituan.qcs.r.module.onroad.bill;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meituan.qcs.r.module.base.BaseActivity;

/** The bill check page of an order that has arrived. */
public class CheckBillActivity extends BaseActivity {
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    CheckBillContract.CheckBillPresenter presenter;

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, CheckBillActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    /** The price-change dialog was answered: confirmed or withdrawn. */
    public void onConfirmDialogClick(boolean confirmed, DialogInterface dialog, int which) {
        if (presenter != null) {
            presenter.onConfirmChanged(confirmed);
        }
    }
}

package com.meituan.qcs.r.neworder.api;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

/**
 * Opens the page of an order assigned to the driver (registered in ServiceLoader:
 * AssignOrderRouter).
 */
public interface IAssignOrderRouter {
    void showAssignOrderActivity(Context context, AcceptableOrder order);

    Intent getAssignOrderActivityIntent(Context context, AcceptableOrder order);

    Intent getAssignOrderActivityIntent(Context context, AcceptableOrder order, boolean hideMap);
}

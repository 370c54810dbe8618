/*
 * Contract for opening the grab-order page, either by starting it or by building its Intent for
 * the caller to start. needBroadcast is carried through every variant, and the longest one also
 * takes auto-grab and map-hiding switches.
 */
package com.meituan.qcs.r.neworder.api;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

/**
 * Opens the grab-order page for a new order (registered in ServiceLoader: GrabOrderRouter).
 */
public interface IGrabOrderRouter {
    void showGrabOrderActivity(Context context, AcceptableOrder order, boolean needBroadcast);

    Intent getGrabOrderActivityIntent(Context context, AcceptableOrder order, boolean needBroadcast);

    Intent getGrabOrderActivityIntent(Context context, AcceptableOrder order, boolean needBroadcast, boolean autoGrabOrder,
                                      boolean hideMap);
}

/*
 * Wraps one pushed order as a Runnable so it can wait in a queue until its turn. run asks
 * AudioSource for the order's full info. On success, show opens a page through a router looked up
 * from ServiceLocator: the assign-order router for type "ASSIGN", the grab-order router for any
 * other type. A failure is only logged, and that order's page never opens.
 */
package com.meituan.qcs.r.android.neworder.datasource.request;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.neworder.datasource.AudioSource;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.neworder.api.IAssignOrderRouter;
import com.meituan.qcs.r.neworder.api.IGrabOrderRouter;

import rx.functions.Action1;

/**
 * A new order waiting in the dispatch queue: when its turn comes, its info is asked of the
 * new-order data source and its page opens, the assign page for an "ASSIGN" order, else the grab page.
 */
public final class NewOrderInfoRequest implements Runnable {
    private static final String TAG = "NewOrderInfoRequest";

    private final AcceptableOrder order;

    private NewOrderInfoRequest(AcceptableOrder order) {
        this.order = order;
    }

    public static NewOrderInfoRequest create(AcceptableOrder order) {
        return new NewOrderInfoRequest(order);
    }

    @Override
    public void run() {
        // No scheduler is set here. With no data source, Observable.just emits at once and show
        // runs on the thread that called run.
        AudioSource.getInstance().getNewOrderInfo(order).subscribe(new Action1<AcceptableOrder>() {
            @Override
            public void call(AcceptableOrder info) {
                show(info);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                QcsLogger.e(TAG, "new order info failed: " + e);
            }
        });
    }

    static void show(AcceptableOrder info) {
        // A data source may emit null; then no page opens.
        if (info == null) {
            return;
        }
        // Putting the constant first sends a null orderType to the grab branch instead of
        // throwing.
        if ("ASSIGN".equals(info.orderType)) {
            IAssignOrderRouter router = ServiceLocator.getService(IAssignOrderRouter.class);
            // With no router registered the order is silently not shown.
            if (router != null) {
                router.showAssignOrderActivity(ContextHolder.context, info);
            }
        } else {
            IGrabOrderRouter router = ServiceLocator.getService(IGrabOrderRouter.class);
            if (router != null) {
                router.showGrabOrderActivity(ContextHolder.context, info, false);
            }
        }
    }
}

/*
 * Drives a per-second countdown for the current pre-type going order and pushes each tick to
 * registered PollingListener objects. After register, GoingOrderManager calls onOrderAdded, which
 * starts polling when the app is in the foreground, and onOrderChanged or onOrderRemoved, which
 * stop it once the status passes PAYED. startPolling subscribes to an Rx interval observed on the
 * main thread. Each tick checks isPollable and the tick count, then writes countdown and notifies
 * listeners or calls stopPolling. The fields orderId, subscription, countdown and stopped are
 * shared between these paths, and the tick path runs on the main thread.
 */
package com.meituan.qcs.r.module.onroad.poll;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class RejectOrderPolling implements GoingOrderManager.OrderStatusListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "IrresponsibleRejectOrderPolling";
    /**
     * Countdown start value; onNext computes maxPollSeconds minus the tick index and compares the
     * tick to the same number, 15.
     */
    private static final int maxPollSeconds = 15;
    /**
     * Non-null and still subscribed only while a countdown is running; startPolling's restart
     * check relies on this.
     */
    private Subscription subscription;

    /**
     * Listeners in insertion order, without duplicates (see addListener).
     */
    @NonNull
    List<PollingListener> listeners;
    /**
     * True from construction and after stopPolling; false only between startPolling and the next
     * stopPolling.
     */
    public boolean stopped;

    private RejectOrderPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b1aef9dcadca9f584562f2b0d2151fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b1aef9dcadca9f584562f2b0d2151fb");
            return;
        }
        stopped = true;
        listeners = new ArrayList<>();
    }

    public static RejectOrderPolling getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "15b6b4fb085d094a8236cd786596c390", 4611686018427387904L)) {
            return (RejectOrderPolling) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "15b6b4fb085d094a8236cd786596c390");
        }
        return RejectPollingHolder.getInstance();
    }

    /**
     * Until this runs, the manager has not been given this object, so onOrderAdded and the stop
     * callbacks do not start or stop polling.
     */
    public final void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f5ad90fc70bf6e377e627e258cce172", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f5ad90fc70bf6e377e627e258cce172");
            return;
        }
        GoingOrderManager.getInstance().addListener(this, OrderType.TYPE_PRE);
    }

    /**
     * Order whose countdown is running. It is cleared by stopPolling only when a live subscription
     * was cancelled.
     */
    String orderId;

    /**
     * Polling continues only while the tracked order is still the manager's current pre order and
     * its status value is below PIKING. A null orderId always fails.
     */
    private boolean isPollable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19307a0311dd11b6c9e2bc04f69ad4d3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19307a0311dd11b6c9e2bc04f69ad4d3");
        }
        return this.orderId != null && this.orderId.equals(GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE)) &&
                GoingOrderManager.getInstance().getOrderStatus(OrderType.TYPE_PRE) < OrderStatus.PIKING.getValue();
    }

    /**
     * Starts or restarts the countdown for orderId. Any earlier countdown, for this or another
     * order, is cancelled first.
     */
    public final void startPolling(@NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "1d2b5a0fadf4b2368585563a813e02ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "1d2b5a0fadf4b2368585563a813e02ee");
            return;
        }
        QcsLogger.log(TAG, "startPolling, orderId:" + orderId);
        // A second call for the same order with a live subscription returns early, so the running
        // countdown is not reset to 15.
        if (orderId.equals(this.orderId) && this.subscription != null && !this.subscription.isUnsubscribed()) {
            QcsLogger.log(TAG, "polling with orderId=" + orderId + " has started");
            return;
        }

        // Cancels the old subscription before the new one replaces the field. It also nulls
        // orderId, which the next line sets again.
        stopPolling();
        this.orderId = orderId;
        stopped = false;
        // interval with zero initial delay emits 0 at once and then 1, 2, … each second. observeOn
        // moves onNext to the main thread, where the fields are written.
        Observable<Long> timer = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        this.subscription = timer.subscribe(new Subscriber<Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Terminal callbacks do nothing. Stopping is driven by onNext and stopPolling, not by
            // stream completion.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public final void onNext(Long aLong) {
                if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "895d89505b0e44bb7b35dc94eebcaa0e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "895d89505b0e44bb7b35dc94eebcaa0e");
                    return;
                }
                // Example: tick 0 gives countdown 15 and tick 15 gives 0. At tick 16, or as soon
                // as the order stops being pollable, stopPolling runs without a further notify, so
                // listeners see values 15 down to 0 at most.
                if (isPollable() && aLong <= 15) {
                    countdown = (int) (maxPollSeconds - aLong);
                    notifyListeners(RejectOrderPolling.this.orderId, countdown);
                } else {
                    // Unsubscribes this subscriber's own subscription from inside onNext, so no
                    // later ticks arrive.
                    stopPolling();
                }
            }
        });
    }

    /**
     * Returns the last countdown written for the tracked order, or -1 when orderId is null or
     * names a different order, including after a stop that cleared it.
     */
    public final int getCountdownForOrder(@NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "b8d2adde25fd1c1ae9f51f31fb71c0eb", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "b8d2adde25fd1c1ae9f51f31fb71c0eb");
        }
        if (this.orderId != null && this.orderId.equals(orderId)) {
            return countdown;
        }
        return -1;
    }

    /**
     * Written only by onNext and never reset, so it is meaningful only alongside a matching
     * orderId.
     */
    int countdown;

    public final boolean isStopped() {
        return stopped;
    }

    /**
     * Sets stopped even when nothing is running. The subscription and orderId are cleared only if
     * the subscription was still active.
     */
    public final void stopPolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b05052d91f80709e3768847db9baf1e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b05052d91f80709e3768847db9baf1e3");
            return;
        }
        stopped = true;
        QcsLogger.log(TAG, "stopPolling, orderId:" + orderId);
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
            this.orderId = null;
        }
    }

    /**
     * Membership uses equals, so adding an equal listener twice leaves one entry and one callback
     * per tick.
     */
    public final void addListener(PollingListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "55e875410c8ecec2981854ae04628a5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "55e875410c8ecec2981854ae04628a5c");
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(PollingListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "6838767102771b8533ccb52ea7665ccf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "6838767102771b8533ccb52ea7665ccf");
            return;
        }
        listeners.remove(listener);
    }

    private void notifyListeners(@NonNull String orderId, int countdownText) {
        if (PatchProxy.isSupport(new Object[]{orderId, countdownText}, this, changeQuickRedirect, false, "1093c24272806e07b1879cc7059fe69c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId, countdownText}, this, changeQuickRedirect, false, "1093c24272806e07b1879cc7059fe69c");
            return;
        }
        // Iterates over an array copy, so a listener can add or remove listeners inside
        // onCountdownTick without disturbing this loop.
        for (PollingListener listener : listeners.toArray(new PollingListener[listeners.size()])) {
            listener.onCountdownTick(orderId, countdownText);
        }
    }

    /**
     * New pre orders start a countdown only while ActivityTracker reports the app is not in the
     * background.
     */
    @Override
    public final void onOrderAdded(@NonNull GoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "29c32b1fdbe7be3d0ba1a926c030f03d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "29c32b1fdbe7be3d0ba1a926c030f03d");
            return;
        }
        if (!ActivityTracker.getInstance().isBackground()) {
            startPolling(order.getOrderId());
        }
    }

    @Override
    public final void onOrderChanged(@NonNull GoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "761f39368b29dff2f338775a444e0d24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "761f39368b29dff2f338775a444e0d24");
            return;
        }
        // Any status value above PAYED stops the current countdown. The changed order's id is not
        // compared with orderId.
        if (order.getStatus().getValue() > OrderStatus.PAYED.getValue()) {
            stopPolling();
        }
    }

    @Override
    public final void onOrderRemoved(@NonNull GoingOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "110ecfa36d81cb1666b7c4831e9536ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "110ecfa36d81cb1666b7c4831e9536ec");
            return;
        }
        // Removal follows the same rule as a change, so removing an order whose status is still at
        // or below PAYED leaves polling running until isPollable fails on a tick.
        onOrderChanged(order);
    }

    /**
     * Receives each countdown tick on the main thread, from onNext.
     */
    public interface PollingListener {
        /**
         * 被拒单倒计时
         *
         * @param orderId  单号
         * @param remained 剩余时间（如果剩余时间为负数则停止轮询 不再调用此方法）
         */
        void onCountdownTick(@NonNull String orderId, int remained);
    }

    /**
     * Same lazy holder idiom as elsewhere: the instance is created once, on first call to
     * getInstance.
     */
    static final class RejectPollingHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static RejectOrderPolling instance = new RejectOrderPolling();

        public static RejectOrderPolling getInstance() {
            return instance;
        }
    }
}

/*
 * Delivers a once-a-minute onTick call on the Android main thread to weakly held TimerListener
 * objects, but only while the RiderStatus guard set through setGuard is active. Adding the first
 * listener starts a java.util.Timer running PollTask. Each run of that task checks the guard and,
 * if it passes, sends message code 1 to a main-looper Handler, whose callback walks a snapshot of
 * the listeners. Emptying the list stops the timer, and a later addition builds a fresh one.
 */
package com.meituan.banma.base.common.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.banma.base.common.model.ModelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class ListenerTimer extends ModelManager {
    public static ChangeQuickRedirect redirect;
    private static final ListenerTimer instance = new ListenerTimer();
    /**
     * Bound to the main looper, so onTick always runs on the UI thread even though the Timer fires
     * on its own background thread.
     */
    private Handler handler;
    /**
     * Weak references, so being registered here does not keep a listener alive; cleared entries
     * are skipped on ticks and pruned by hasListener and removeListener.
     */
    public List<WeakReference<TimerListener>> listeners;
    /**
     * Read on the timer thread before each tick; while it is null or inactive, ticks are dropped
     * rather than queued.
     */
    public RiderStatus guard;
    /**
     * True between startTimer and stopTimer, so neither a second Timer nor a second cancel
     * happens.
     */
    private boolean scheduled;
    private Timer timer;
    private TimerTask task;

    // Accessors used by PollTask.
    public static RiderStatus getGuard(ListenerTimer listenerTimer) {
        return listenerTimer.guard;
    }

    public static Handler getHandler(ListenerTimer listenerTimer) {
        return listenerTimer.handler;
    }

    public static ListenerTimer getInstance() {
        return instance;
    }

    public ListenerTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6f00324dcddc38a2e7fa0e51e4282873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6f00324dcddc38a2e7fa0e51e4282873");
            return;
        }
        this.listeners = new ArrayList();
        this.timer = new Timer();
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public static ChangeQuickRedirect redirect;

            @Override
            public final boolean handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, redirect, false, "24c1a7aaa9e21c9adc69bbb9b89498e4", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, redirect, false, "24c1a7aaa9e21c9adc69bbb9b89498e4")).booleanValue();
                }
                // Code 1 is the tick posted by PollTask; other codes fall through untouched.
                if (1 == message.what) {
                    // Iterating a copy lets a listener add or remove itself inside onTick without
                    // a ConcurrentModificationException.
                    for (WeakReference weakReference : new ArrayList<>(ListenerTimer.this.listeners)) {
                        TimerListener timerListener = (TimerListener) weakReference.get();
                        if (timerListener != null) {
                            timerListener.onTick();
                        }
                    }
                }
                return false;
            }
        });
        this.scheduled = false;
    }

    /**
     * Registers a listener once by identity: if hasListener finds it, nothing changes. Otherwise
     * it is appended and startTimer runs, which does nothing when a timer is already scheduled.
     */
    public final void addListener(TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "bb61bf71f93f8a6348e98d3c68ad52dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "bb61bf71f93f8a6348e98d3c68ad52dd");
            return;
        }
        if (!(PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "1f6c94ab6394cab92d46e16a50f81d19", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "1f6c94ab6394cab92d46e16a50f81d19")).booleanValue() : hasListener(timerListener))) {
            this.listeners.add(new WeakReference(timerListener));
            startTimer();
        }
    }

    /**
     * Compares with ==, not equals, and removes cleared entries while scanning; it returns at the
     * first match, so entries after it are not pruned on this call.
     */
    public final boolean hasListener(TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "1f6c94ab6394cab92d46e16a50f81d19", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "1f6c94ab6394cab92d46e16a50f81d19")).booleanValue();
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            TimerListener heldListener = (TimerListener) ((WeakReference) it.next()).get();
            if (heldListener == null) {
                it.remove();
            } else if (heldListener == timerListener) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry holding this listener, not just the first, plus every cleared entry.
     * Once the list is empty the timer is stopped.
     */
    public final void removeListener(TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "ea286f310f3c58e6ab1fa8cc1c59177e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "ea286f310f3c58e6ab1fa8cc1c59177e");
            return;
        }
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            TimerListener heldListener = (TimerListener) ((WeakReference) it.next()).get();
            if (heldListener == null) {
                it.remove();
            } else if (heldListener == timerListener) {
                it.remove();
            }
        }
        if (this.listeners.isEmpty()) {
            stopTimer();
        }
    }

    /**
     * A new Timer is built on each start because a cancelled java.util.Timer cannot schedule
     * again. With a 60000 ms delay and period, the first tick is due 60 s after starting, then at
     * 120 s, 180 s and so on.
     */
    public final void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "2c6d1283cbf90c78283ae5f76015e1bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "2c6d1283cbf90c78283ae5f76015e1bd");
        } else if (!this.scheduled) {
            this.timer = new Timer();
            this.task = new PollTask(this);
            this.timer.scheduleAtFixedRate(this.task, 60000, 60000);
            this.scheduled = true;
        }
    }

    /**
     * Cancels the timer thread and discards any code-1 message already queued but not yet handled.
     */
    public final void stopTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "f8554edd22527ffa4e4fe9afa585f62e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "f8554edd22527ffa4e4fe9afa585f62e");
            return;
        }
        if (this.scheduled && this.timer != null) {
            this.timer.cancel();
            this.handler.removeCallbacks(this.task);
            this.handler.removeMessages(1);
            this.scheduled = false;
        }
    }

    public final void setGuard(RiderStatus riderStatus) {
        this.guard = riderStatus;
    }
}

/*
 * Runs a once-a-second onTick on the Android main thread for two kinds of TimerListener. Some are
 * registered under a string tag and held strongly in a concurrent map until their tag is
 * unregistered. Others are added directly and held by weak reference in a list. The first
 * registration of either kind starts a java.util.Timer, whose task posts message code 1 to a
 * main-looper Handler, but only while the RiderStatus guard is active. Each tick calls the tagged
 * listeners first, then the weak ones, and the timer stops once both collections are empty.
 */
package com.meituan.banma.base.common.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.banma.base.common.model.ModelManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public final class TaggedTimer extends ModelManager {
    public static ChangeQuickRedirect redirect;
    private static final TaggedTimer instance = new TaggedTimer();
    private Handler handler;
    /**
     * Strong references keyed by tag, so a tagged listener stays alive until unregisterTag.
     * Because ConcurrentHashMap rejects null keys, hasTag(null) and unregisterTag(null) throw
     * NullPointerException.
     */
    public Map<String, TimerListener> handlers;
    /**
     * Weak references: an entry whose listener was collected is skipped on ticks and pruned only
     * by hasListener or removeListener.
     */
    public List<WeakReference<TimerListener>> listeners;
    /**
     * Read on the timer thread each second; while it is null or inactive, that second's tick is
     * dropped, not deferred.
     */
    public RiderStatus guard;
    /**
     * Keeps startTimer from building a second Timer when both a tag and a listener are registered.
     */
    private boolean scheduled;
    private Timer timer;
    private TimerTask task;

    public static RiderStatus getGuard(TaggedTimer taggedTimer) {
        return taggedTimer.guard;
    }

    public static Handler getHandler(TaggedTimer taggedTimer) {
        return taggedTimer.handler;
    }

    public static TaggedTimer getInstance() {
        return instance;
    }

    public TaggedTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c4f8426ca474dce56b92e98b0e36bd76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c4f8426ca474dce56b92e98b0e36bd76");
            return;
        }
        this.handlers = new ConcurrentHashMap();
        this.listeners = new ArrayList();
        this.timer = new Timer();
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public static ChangeQuickRedirect redirect;

            @Override
            public final boolean handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, redirect, false, "9bf49f2334433f817ba1894035ad43fc", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, redirect, false, "9bf49f2334433f817ba1894035ad43fc")).booleanValue();
                }
                if (1 == message.what) {
                    // ConcurrentHashMap iteration is weakly consistent, so registering or removing
                    // a tag inside onTick does not throw.
                    for (TimerListener timerListener : TaggedTimer.this.handlers.values()) {
                        timerListener.onTick();
                    }
                    // Copied first so listeners can add or remove themselves during onTick.
                    for (WeakReference weakReference : new ArrayList<>(TaggedTimer.this.listeners)) {
                        TimerListener heldListener = (TimerListener) weakReference.get();
                        if (heldListener != null) {
                            heldListener.onTick();
                        }
                    }
                }
                return false;
            }
        });
        this.scheduled = false;
    }

    /**
     * Identity-based and idempotent: a listener already present is not added twice, and startTimer
     * does nothing if the timer already runs.
     */
    public final void addListener(TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "aa9439d7e229471859bda2e3e3404d2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "aa9439d7e229471859bda2e3e3404d2b");
            return;
        }
        if (!(PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "5b0502938422823381a7d643035978d4", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "5b0502938422823381a7d643035978d4")).booleanValue() : hasListener(timerListener))) {
            this.listeners.add(new WeakReference(timerListener));
            startTimer();
        }
    }

    /**
     * Uses ==, prunes cleared entries while scanning, and returns at the first match.
     */
    public final boolean hasListener(TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "5b0502938422823381a7d643035978d4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "5b0502938422823381a7d643035978d4")).booleanValue();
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
     * Drops every entry for this listener and every cleared entry, but stops the timer only when
     * no tags remain either. For example, with one tag and one listener, removing the listener
     * keeps the one-second ticks going for the tag.
     */
    public final void removeListener(TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{timerListener}, this, redirect, false, "463413951d2f9619503235da2fec81ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{timerListener}, this, redirect, false, "463413951d2f9619503235da2fec81ac");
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
        if (this.listeners.isEmpty() && this.handlers.isEmpty()) {
            stopTimer();
        }
    }

    /**
     * TextUtils.isEmpty covers both null and the empty string, so either throws, as does a null
     * listener. Registering an existing tag replaces its listener.
     */
    public final void registerTag(String tag, TimerListener timerListener) {
        if (PatchProxy.isSupport(new Object[]{tag, timerListener}, this, redirect, false, "bd33d37e2c409977be0cbf3acf82d64d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, timerListener}, this, redirect, false, "bd33d37e2c409977be0cbf3acf82d64d");
        } else if (TextUtils.isEmpty(tag) || timerListener == null) {
            throw new IllegalArgumentException("Tag or handler is null");
        } else {
            this.handlers.put(tag, timerListener);
            startTimer();
        }
    }

    /**
     * Checks only tagged listeners; one added through addListener is not reported here.
     */
    public final boolean hasTag(String tag) {
        return PatchProxy.isSupport(new Object[]{tag}, this, redirect, false, "01167513057e6d8908fc069b61210210", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{tag}, this, redirect, false, "01167513057e6d8908fc069b61210210")).booleanValue() : this.handlers.containsKey(tag);
    }

    /**
     * Removing an unknown tag changes nothing; the timer stops only when tags and weak listeners
     * are both empty.
     */
    public final void unregisterTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, redirect, false, "42e415000a8d0c5e0d2acb14c2c23252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, redirect, false, "42e415000a8d0c5e0d2acb14c2c23252");
            return;
        }
        this.handlers.remove(tag);
        if (this.listeners.isEmpty() && this.handlers.isEmpty()) {
            stopTimer();
        }
    }

    /**
     * Builds a fresh Timer on each start, since a cancelled java.util.Timer cannot be scheduled
     * again. The 1000 ms delay and period put the first tick one second after starting, then one
     * every second.
     */
    public final void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "8609a0f45fa78bdad11edd4cb2236c3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8609a0f45fa78bdad11edd4cb2236c3a");
        } else if (!this.scheduled) {
            this.timer = new Timer();
            this.task = new TimerTask() {
                public static ChangeQuickRedirect redirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, redirect, false, "495171224ce348709924aaa907604ccb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, redirect, false, "495171224ce348709924aaa907604ccb");
                    } else if (TaggedTimer.this.guard != null && TaggedTimer.this.guard.isActive()) {
                        Message message = Message.obtain();
                        message.what = 1;
                        TaggedTimer.this.handler.sendMessage(message);
                    }
                }
            };
            this.timer.scheduleAtFixedRate(this.task, 1000, 1000);
            this.scheduled = true;
        }
    }

    /**
     * Cancels the timer and removes queued code-1 messages, so a tick posted just before stopping
     * is not delivered.
     */
    public final void stopTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1bad5ad0c211f87873cb2c246eacd2df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1bad5ad0c211f87873cb2c246eacd2df");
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

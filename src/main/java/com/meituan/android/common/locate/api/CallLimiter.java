/*
 * Throttles calls per business key and method code. For each pair it keeps a RateWindow holding an
 * interval and the time of the last accepted call. tryAcquire finds or creates the window, applies
 * the interval passed in, and reports whether the call may proceed. All times come from
 * SystemClock.elapsedRealtime, which counts from boot and is not changed when the wall clock is
 * changed.
 */
package com.meituan.android.common.locate.api;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class CallLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two-level map from business key to method code to window; entries are never removed, so it
     * grows with the number of distinct pairs seen.
     */
    private Map<String, HashMap<String, RateWindow>> windows;

    /**
     * Not synchronized itself; callers reach it only through tryAcquire, which holds the limiter's
     * lock.
     */
    static final class RateWindow {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long interval;
        public long lastTime;

        public RateWindow(long interval) {
            Object[] objArr = {Long.valueOf(interval)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "11c2ae4d5adbc3dd710d345240c3c6f4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "11c2ae4d5adbc3dd710d345240c3c6f4");
                return;
            }
            this.interval = interval;
            // The window starts at creation, so the call that creates it counts as the first pass.
            this.lastTime = SystemClock.elapsedRealtime();
        }

        // passes once the interval has elapsed since the last pass, and restarts the window
        public final boolean tryPass() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "87f664d38243ff08d09b23e66810b675", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "87f664d38243ff08d09b23e66810b675")).booleanValue();
            }
            // The call must come strictly after lastTime plus interval: with lastTime 1000 and
            // interval 500, a call at 1500 fails and one at 1501 passes and moves lastTime to
            // 1501.
            if (SystemClock.elapsedRealtime() - (this.lastTime + this.interval) > 0) {
                this.lastTime = SystemClock.elapsedRealtime();
                return true;
            }
            return false;
        }

        /**
         * Changes only the interval; lastTime is left alone, so a new value applies at once to the
         * time since the last pass.
         */
        public final void setInterval(long interval) {
            Object[] objArr = {Long.valueOf(interval)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a32d24b0cfffafa477cda693bea4a53", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a32d24b0cfffafa477cda693bea4a53");
            } else {
                this.interval = interval;
            }
        }
    }

    public CallLimiter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f2f57046e4e067135bdd0ee7040884e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f2f57046e4e067135bdd0ee7040884e");
        } else {
            this.windows = new HashMap();
        }
    }

    /**
     * Synchronized so that the check and the update of lastTime happen together and two threads
     * cannot both pass in the same window.
     */
    public final synchronized boolean tryAcquire(String bizKey, String methodCode, long limitMillis) {
        Object[] objArr = {bizKey, methodCode, Long.valueOf(limitMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbaf55f43a560b9ef3311ab9ea93bf14", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbaf55f43a560b9ef3311ab9ea93bf14")).booleanValue();
        }
        HashMap<String, RateWindow> methodWindows = this.windows.get(bizKey);
        if (methodWindows == null) {
            methodWindows = new HashMap<>();
            this.windows.put(bizKey, methodWindows);
        }
        RateWindow rateWindow = methodWindows.get(methodCode);
        if (rateWindow == null) {
            // The first call for a pair always passes and starts its window.
            methodWindows.put(methodCode, new RateWindow(limitMillis));
        } else {
            // The interval is replaced before the check, so the limit given on this call decides
            // the result, even if earlier calls used another limit.
            rateWindow.setInterval(limitMillis);
            if (!rateWindow.tryPass()) {
                return false;
            }
        }
        return true;
    }
}

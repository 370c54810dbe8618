package com.meituan.android.common.locate.locator;

import android.location.Location;
import android.os.SystemClock;

import com.meituan.android.common.locate.LocationReporter;
import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.locator.trigger.TriggerManager;
import com.meituan.android.common.locate.provider.WifiInfoProvider;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What every locator shares: the reporter its fixes go to, the count of instant locate requests
 * still waiting, and the trigger and Wi-Fi callbacks, which all lead to onTrigger.
 */
public abstract class BaseLocator implements TriggerManager.LocationTriggerListener, WifiInfoProvider.WifiListener {
    public final InstantCounter instantCounter = new InstantCounter();
    public volatile boolean isOnlyCheckCache;
    private volatile LocationReporter reporter;

    /** Instant locate requests not yet answered. */
    public static final class InstantCounter {
        private final AtomicInteger pending = new AtomicInteger();

        public int count() {
            return pending.get();
        }
    }

    public void setReporter(LocationReporter reporter) {
        this.reporter = reporter;
    }

    public abstract void onTrigger();

    @Override
    public void notifyAutoLoc() {
        onTrigger();
    }

    @Override
    public void notifyChange() {
        onTrigger();
    }

    @Override
    public void onWifiChanged() {
        onTrigger();
    }

    /** Hands a fix to the reporter (a cache hit is one tagged "from"="cache"); a null fix is dropped. */
    protected void reportLocation(Location location) {
        LocationReporter r = reporter;
        if (location != null && r != null) {
            long now = SystemClock.elapsedRealtime();
            boolean fromCache = location.getExtras() != null && "cache".equals(location.getExtras().getString("from"));
            r.onLocation(new LocationResult(location, fromCache, now, now));
        }
    }
}

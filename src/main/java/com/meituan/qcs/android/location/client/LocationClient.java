/*
 * Holds one provider and an ordered interceptor list. requestLocation answers at once when there
 * is no provider or a usable cached fix will do; otherwise it adds a one-shot listener to the
 * provider and races it against a main-thread timeout, and whichever comes first answers the
 * caller once. The no-provider failure skips the interceptors, while cached, live and timed-out
 * fixes all pass through them.
 */
package com.meituan.qcs.android.location.client;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's location client: takes fixes from its provider, runs each through the interceptors in
 * the order they were added (each may change or replace the fix), and hands the result to the
 * requester. A request not answered within its timeout gets an unusable fix (error 408).
 */
public class LocationClient {
    public static final int ERROR_TIMEOUT = 408;

    /**
     * Copy-on-write, so adding or removing an interceptor while a fix is being processed does not
     * disturb that loop.
     */
    private final List<LocationListener2> interceptors = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile LocationProvider provider;
    private volatile LocationOptions options = new LocationOptions.Builder().build();
    private volatile boolean destroyed;

    public void addInterceptor(LocationListener2 interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public void addLocationListener(LocationListener2 listener) {
        // Listeners share the interceptor list, so a listener runs through process() and any fix
        // it returns replaces the current one.
        addInterceptor(listener);
    }

    public void removeLocationListener(LocationListener2 listener) {
        interceptors.remove(listener);
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.provider = locationProvider;
        if (locationProvider != null) {
            locationProvider.setOptions(options);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Runs a fix through the interceptors; a null from one keeps the fix it was given. */
    QcsLocation intercept(QcsLocation location) {
        QcsLocation current = location;
        // Example: if A returns null and B returns a new fix X, A's input goes on to B and the
        // caller gets X.
        for (LocationListener2 interceptor : interceptors) {
            QcsLocation next = interceptor.process(current, options);
            if (next != null) {
                current = next;
            }
        }
        return current;
    }

    public void requestLocation(@NonNull final LocationCallback callback, @NonNull LocationRequest2 request) {
        // One read of the volatile field, so the checks, the timeout and the listener below all
        // use the same provider.
        final LocationProvider p = provider;
        if (destroyed || p == null) {
            callback.onLocationResult(failed(0, "no location provider"));
            return;
        }
        if (request.useCache) {
            QcsLocation last = p.getLastLocation();
            if (last != null && last.isUsable()) {
                callback.onLocationResult(intercept(last));
                return;
            }
        }
        // Whichever of the timeout and the listener sets this first answers; the other then does
        // nothing, so the caller is called once.
        final AtomicBoolean answered = new AtomicBoolean();
        // The array holder lets the listener lambda remove itself from the provider.
        final LocationCallback[] holder = new LocationCallback[1];
        final Runnable timeout = () -> {
            if (answered.compareAndSet(false, true)) {
                p.removeListener(holder[0]);
                callback.onLocationResult(intercept(failed(ERROR_TIMEOUT, "location timeout")));
            }
        };
        holder[0] = location -> {
            if (answered.compareAndSet(false, true)) {
                handler.removeCallbacks(timeout);
                p.removeListener(holder[0]);
                callback.onLocationResult(intercept(location));
            }
        };
        // A timeout of 0 or less means 5000 ms; e.g. with timeout 0 and no fix, the caller gets
        // error 408 after 5 s.
        handler.postDelayed(timeout, request.timeout > 0 ? request.timeout : 5000L);
        p.addListener(holder[0]);
    }

    private static QcsLocation failed(int errorNo, String reason) {
        // Error 0 marks the missing-provider case, and 408 marks the timeout.
        QcsLocation location = new QcsLocation(QcsLocation.UNKNOWN_PROVIDER);
        location.setErrorNo(errorNo);
        location.setErrorReason(reason);
        return location;
    }
}

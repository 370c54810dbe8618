/*
 * Settings for a location request: the update interval, in milliseconds by the builder's default,
 * and whether a previously obtained location may be used. Values are collected in the nested
 * builder and copied into a request by build(). toBuilder() turns a request back into a builder to
 * derive a changed request, and toMap() flattens it for reporting. The fields are package-private
 * and not final, so code in the same package can read or set them directly.
 */
package com.meituan.qcs.android.location.client;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 定位请求
 */
public final class LocationRequest {
    public static ChangeQuickRedirect patchRedirect;
    long interval;
    boolean useLastLocation;

    public static final class LocationRequestBuilder {
        public static ChangeQuickRedirect patchRedirect;
        long interval;
        boolean useLastLocation;

        public LocationRequestBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, LocationRequestBuilder.patchRedirect, false, "fa98f322954611a3f08ed99420072990", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, LocationRequestBuilder.patchRedirect, false, "fa98f322954611a3f08ed99420072990");
                return;
            }
            // Defaults are a 1000 ms interval, from TimeUnit.SECONDS.toMillis(1), and no reuse of
            // the last location.
            this.interval = TimeUnit.SECONDS.toMillis(1);
            this.useLastLocation = false;
        }

        public final LocationRequestBuilder setUseLastLocation(boolean useLastLocation) {
            this.useLastLocation = useLastLocation;
            return this;
        }

        public final LocationRequestBuilder setInterval(long interval) {
            if (PatchProxy.isSupport(new Object[]{new Long(interval)}, this, LocationRequestBuilder.patchRedirect, false, "051d4f75a9c115f2cd307bd3cf59c97b", 4611686018427387904L)) {
                return (LocationRequestBuilder) PatchProxy.accessDispatch(new Object[]{new Long(interval)}, this, LocationRequestBuilder.patchRedirect, false, "051d4f75a9c115f2cd307bd3cf59c97b");
            }
            // No range check is made, so a zero or negative interval is stored as given.
            this.interval = interval;
            return this;
        }

        public final LocationRequest build() {
            if (PatchProxy.isSupport(new Object[0], this, LocationRequestBuilder.patchRedirect, false, "acff95e972df7ecc5537ae97d5c7f572", 4611686018427387904L)) {
                return (LocationRequest) PatchProxy.accessDispatch(new Object[0], this, LocationRequestBuilder.patchRedirect, false, "acff95e972df7ecc5537ae97d5c7f572");
            }
            // Each call creates a new request from the builder's current values, so later builder
            // changes leave requests already built unchanged.
            return new LocationRequest(this);
        }
    }

    public LocationRequest(LocationRequestBuilder locationRequestBuilder) {
        if (PatchProxy.isSupport(new Object[]{locationRequestBuilder}, this, LocationRequest.patchRedirect, false, "21ca3a1554debbd41f089814a8fc56fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationRequestBuilder}, this, LocationRequest.patchRedirect, false, "21ca3a1554debbd41f089814a8fc56fd");
            return;
        }
        this.interval = locationRequestBuilder.interval;
        this.useLastLocation = locationRequestBuilder.useLastLocation;
    }

    public final boolean isUseLastLocation() {
        return useLastLocation;
    }

    public final long getInterval() {
        return interval;
    }

    @NonNull
    public final Map<String, Object> toMap() {
        if (PatchProxy.isSupport(new Object[0], this, LocationRequest.patchRedirect, false, "ab58eeb668ff6a6d33b91a77c0d85510", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, LocationRequest.patchRedirect, false, "ab58eeb668ff6a6d33b91a77c0d85510");
        }
        // A fresh HashMap is returned on each call, with the interval boxed as Long and the flag
        // as Boolean under snake_case keys.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("interval", Long.valueOf(this.interval));
        hashMap.put("use_last_location", Boolean.valueOf(this.useLastLocation));
        return hashMap;
    }

    public final LocationRequestBuilder toBuilder() {
        if (PatchProxy.isSupport(new Object[0], this, LocationRequest.patchRedirect, false, "b64af8ce5eca71f7427d9174229e9f1e", 4611686018427387904L)) {
            return (LocationRequestBuilder) PatchProxy.accessDispatch(new Object[0], this, LocationRequest.patchRedirect, false, "b64af8ce5eca71f7427d9174229e9f1e");
        }
        LocationRequestBuilder locationRequestBuilder = new LocationRequestBuilder();
        // The interval goes through setInterval, so a patch redirect on that method applies here
        // too, while useLastLocation is assigned to the field directly.
        locationRequestBuilder.setInterval(this.interval);
        locationRequestBuilder.useLastLocation = this.useLastLocation;
        return locationRequestBuilder;
    }
}

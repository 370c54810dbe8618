/*
 * Builds and holds the settings for a location request: an interval in milliseconds, whether GPS
 * is used, and whether the city is refreshed. Values are set on the mutable Builder and copied
 * into a new LocationOptions by build(). toBuilder() copies them back into a fresh Builder, and
 * toMap() exports them under string keys. Several methods first ask PatchProxy.isSupport and, when
 * it agrees, return PatchProxy.accessDispatch's result instead of running their own body.
 */
package com.meituan.qcs.android.location.client;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LocationOptions {
    /**
     * Static hook passed to PatchProxy in every guarded method of this class, shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeRedirect;
    public long intervalMillis;
    public boolean useGps;
    // 是否刷新城市
    public boolean refreshCity;

    /**
     * Private, so instances come only from Builder.build(); if the call is dispatched through
     * PatchProxy, the fields keep their Java defaults (0 and false).
     */
    private LocationOptions(Builder builder) {
        Object[] objects = {builder};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "aa597fb69145b6e97cca23c637759080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "aa597fb69145b6e97cca23c637759080");
            return;
        }

        this.intervalMillis = builder.intervalMillis;
        this.useGps = builder.useGps;
        this.refreshCity = builder.refreshCity;
    }

    public final long getIntervalMillis() {
        return this.intervalMillis;
    }

    public final boolean isUseGps() {
        return this.useGps;
    }

    public final boolean isRefreshCity() {
        return refreshCity;
    }

    @NonNull
    public final Map<String, Object> toMap() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "a271153a7ba0ee2be5e388bd82d0af86", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "a271153a7ba0ee2be5e388bd82d0af86");
        }

        // A new HashMap is made on each call, so callers may change it freely; with Builder
        // defaults the result is interval=3000 (boxed Long), use_gps=false, refresh_city=false.
        Map<String, Object> map = new HashMap<>();
        map.put("interval", intervalMillis);
        map.put("use_gps", useGps);
        map.put("refresh_city", refreshCity);
        return map;
    }

    public final Builder toBuilder() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "bdcfc5c4ecf82a87e917a0abc5ef2b12", 4611686018427387904L)) {
            return (Builder) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "bdcfc5c4ecf82a87e917a0abc5ef2b12");
        }

        // The fresh Builder starts at 3000 ms; the interval is then overwritten through
        // setIntervalMillis, with its own PatchProxy check, while the two flags are written
        // straight to the fields.
        Builder builder = new Builder();
        builder.setIntervalMillis(this.intervalMillis);
        builder.useGps = this.useGps;
        builder.refreshCity = this.refreshCity;
        return builder;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeRedirect;

        long intervalMillis;
        boolean useGps;
        // 是否刷新城市
        boolean refreshCity;

        public Builder() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "36a8d0b06d315d8764dfd2f2013093ea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "36a8d0b06d315d8764dfd2f2013093ea");
                return;
            }
            // Default interval is 3 seconds, i.e. 3000 ms; useGps and refreshCity start false.
            intervalMillis = TimeUnit.SECONDS.toMillis(3L);
        }

        /**
         * Static readers for the package-private fields, each taking the Builder to read as its
         * argument.
         */
        public static long getIntervalMillis(Builder builder) {
            return builder.intervalMillis;
        }

        public static boolean getUseGps(Builder builder) {
            return builder.useGps;
        }

        public static boolean getRefreshCity(Builder builder) {
            return builder.refreshCity;
        }

        public final Builder setIntervalMillis(long intervalMillis) {
            Object[] objects = {Long.valueOf(intervalMillis)};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "f42c0061766d085d167e358e3949cf1d", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "f42c0061766d085d167e358e3949cf1d");
            }

            // Any long is stored as given, including zero or negative values; nothing here checks
            // the range.
            this.intervalMillis = intervalMillis;
            return this;
        }

        public final Builder setUseGps(boolean useGps) {
            this.useGps = useGps;
            return this;
        }

        public final Builder setRefreshCity(boolean refreshCity) {
            this.refreshCity = refreshCity;
            return this;
        }

        public final LocationOptions build() {
            Object[] objects = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "e2c8febd0e69b9cb183cdd22e5d4068f", 4611686018427387904L)) {
                return (LocationOptions) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "e2c8febd0e69b9cb183cdd22e5d4068f");
            }

            // Values are primitives copied in the constructor, so later setter calls on this
            // Builder do not change options already built, and one Builder can build many
            // instances.
            return new LocationOptions(this);
        }
    }
}

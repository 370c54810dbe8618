/*
 * Immutable once built; the constructor is package-private, so outside code gets a request only
 * from LocationRequestBuilder.build(). Defaults: no high accuracy, 5000 ms timeout, cache allowed,
 * no address or city.
 */
package com.meituan.qcs.android.location.client;

/** A one-off location request: accuracy wanted, how long to wait, and whether a cached fix will do. */
public final class LocationRequest2 {
    public final boolean highAccuracy;
    public final long timeout;
    public final boolean useCache;
    public final boolean needAddress;
    public final boolean needCity;

    LocationRequest2(LocationRequestBuilder b) {
        this.highAccuracy = b.highAccuracy;
        this.timeout = b.timeout;
        this.useCache = b.useCache;
        this.needAddress = b.needAddress;
        this.needCity = b.needCity;
    }

    public static final class LocationRequestBuilder {
        boolean highAccuracy;
        long timeout = 5000L;
        boolean useCache = true;
        /**
         * These two have no setters; callers assign the public fields before build().
         */
        public boolean needAddress;
        public boolean needCity;

        public LocationRequestBuilder setHighAccuracy(boolean highAccuracy) {
            this.highAccuracy = highAccuracy;
            return this;
        }

        /**
         * Not checked here; LocationClient treats a timeout of 0 or less as 5000 ms.
         */
        public LocationRequestBuilder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public LocationRequestBuilder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public LocationRequest2 build() {
            return new LocationRequest2(this);
        }
    }
}

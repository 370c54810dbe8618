package com.meituan.qcs.android.location.client;

/** A source of location fixes (one vendor, or a switch over several). */
public interface LocationProvider {
    void addListener(LocationCallback callback);

    void removeListener(LocationCallback callback);

    String getClientKey();

    /** A copy of the newest fix, or null before the first. */
    QcsLocation getLastLocation();

    void stop();

    String getAppKey();

    void setOptions(LocationOptions options);
}

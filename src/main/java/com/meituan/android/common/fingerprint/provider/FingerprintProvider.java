package com.meituan.android.common.fingerprint.provider;

import com.meituan.android.common.fingerprint.info.LocationInfo;

/** What the host app tells the fingerprint about itself: its ids, the user and the last location. */
public interface FingerprintProvider {
    String getAppId();

    String getChannel();

    String getUuid();

    String getUserId();

    String getFirstId();

    String getSecondId();

    String getThirdId();

    LocationInfo getLocation();

    /** A number the host hands in with the fingerprint (e.g. its own timestamp). */
    long getValue();
}

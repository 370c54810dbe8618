package com.meituan.android.common.locate.offline;

import android.location.Location;

/** A locator that answers from on-device data, without the network; null when it has no fix. */
public interface OfflineLocator {
    Location getLocation();
}

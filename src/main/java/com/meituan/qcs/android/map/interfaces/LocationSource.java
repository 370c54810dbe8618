package com.meituan.qcs.android.map.interfaces;

import android.location.Location;

/** Feeds positions to a map's my-location layer through the listener the map sets. */
public interface LocationSource {
    /** The map's side: takes each new position. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void setListener(OnLocationChangedListener listener);

    void clearListener();
}

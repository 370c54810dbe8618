// Stand-in for the in-house map SDK's location source (the SDK is a host; obfuscated name kept):
// a(listener) starts feeding fixes to the listener, a() stops.
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.location.Location;

public interface u {
    /** Takes each location fix. */
    interface a_2 {
        void onLocationChanged(Location location);
    }

    void a(a_2 listener);

    void a();
}

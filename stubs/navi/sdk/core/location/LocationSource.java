// Stand-in for the navigation SDK's location source: the app hands the navigation manager its
// most recent fix through it.
package navi.sdk.core.location;

import com.tencent.map.engine.LocationFix;

public interface LocationSource {
    LocationFix getLatestLocation();
}

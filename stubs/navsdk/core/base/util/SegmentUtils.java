// Stand-in for the navigation SDK's route segment lookup.
package navsdk.core.base.util;

import com.tencent.map.ama.data.route.RouteInfo;

public final class SegmentUtils {
    private SegmentUtils() {
    }

    /** Index of the road segment holding shape point pointIndex (segments end at getEndNum); -1 if none. */
    public static int findSegmentIndex(RouteInfo route, int pointIndex) {
        if (route == null || route.segments == null) {
            return -1;
        }
        for (int i = 0; i < route.segments.size(); i++) {
            if (pointIndex < route.segments.get(i).getEndNum()) {
                return i;
            }
        }
        return route.segments.isEmpty() ? -1 : route.segments.size() - 1;
    }
}

/*
 * Renders the gaps between two routes, as shown on a route label, as text; each desc method turns
 * one difference into a near, more or less phrase.
 */
package com.tencent.map.navi.route.diff;

import navi.core.common.util.TextFormatter;

/**
 * 显示在路线标牌上的路线之间耗时，距离差对
 */
public class RouteDiff {

    public RoutePoint point;
    public String routeID;
    public float timeDiff;
    public float distanceDiff;
    public int countDiff;

    private String formatDistance(float meters) {
        return TextFormatter.formatDistance((int) meters, false);
    }

    private String formatMinutes(float minutes) {
        return ((int)minutes) + "分钟";
    }

    /**
     * Differences under 1000 either way read as close; otherwise the sign picks the prefix.
     */
    public String distanceDesc() {
        float temp = Math.abs(distanceDiff);
        if (temp < 1000) return "距离相近";
        return distanceDiff >= 1000 ?
                "多" + formatDistance(temp) :
                "少" + formatDistance(temp);
    }

    /**
     * Up to 1 either way reads as close; amounts are truncated, so 2.7 shows as 2 minutes.
     */
    public String timeDesc() {
        float temp = Math.abs(timeDiff);
        if (temp <= 1) return "耗时相近";
        return timeDiff > 1 ?
                "慢" + formatMinutes(temp) :
                "快" + formatMinutes(temp);
    }

    public String countDesc() {
        if (countDiff == 0) return "相等";
        return countDiff > 0 ?
                "多" + countDiff + "个" :
                "少" + Math.abs(countDiff) + "个";
    }

}

/*
 * Holds one snapshot of turn-by-turn guidance: distance to the next turn, turn type and icon
 * bytes, remaining distance, time and route points, current and limit speed, and the electronic
 * eye at the junction. Fields are public and set directly by whoever fills the snapshot.
 */
package com.meituan.qcsflutternavi.info;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.ElectronicEye;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class NaviGuideInfo {
    public static ChangeQuickRedirect quickRedirect;

    public int distanceToNextCross; // 转弯距离

    public int directionIconType; // 转向类型

    public int routeRetainDistance; // 剩余路程

    public int routeRetainTime;

    public String nextRoadName; // 转弯 路

    public List<LatLng> routePoints; // 剩余路线

    public int currentSpeed; // 当前速度

    public int limitSpeed; // 当前道路限速

    public ElectronicEye electronicEye; // 路口电子眼

    public byte[] directionIcon; // 导航转向图标

    public NaviGuideInfo() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        // When PatchProxy.isSupport reports true, the dispatched call replaces the constructor
        // body and returns early, so routeRetainDistance keeps Java's default 0 instead of -1.
        if (PatchProxy.isSupport(args, this, redirect, false, "73591c5f6d74ac5b98d36bb3371a7f50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "73591c5f6d74ac5b98d36bb3371a7f50");
            return;
        }
        // Starts at -1 rather than 0, so an unfilled value reads differently from zero metres
        // remaining.
        routeRetainDistance = -1;
    }

    @Override
    public String toString() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7c820b22ec7c8634c0e1ef19c0b84cb3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "7c820b22ec7c8634c0e1ef19c0b84cb3");
        }
        // The list and icon array are logged by size only (120 points print as "routeRetainPoints:
        // 120"), or "null" when absent. The label routeRetainPoints differs from the field name
        // routePoints.
        return "distanceToNextCross: " + distanceToNextCross
                + ", directionIconType: " + directionIconType
                + ", routeRetainDistance: " + routeRetainDistance
                + ", routeRetainTime: " + routeRetainTime
                + ", nextRoadName: " + nextRoadName
                + ", routeRetainPoints: " + (routePoints == null ? null : routePoints.size())
                + ", directionIcon: " + (directionIcon == null ? null : directionIcon.length)
                + ", currentSpeed: " + currentSpeed
                + ", limitSpeed: " + limitSpeed
                + ", electronicEye: " + electronicEye;
    }
}

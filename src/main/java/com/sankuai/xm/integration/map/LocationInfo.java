package com.sankuai.xm.integration.map;

/** A place to show on the map. */
public class LocationInfo {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public double latitude;
    public double longitude;
    public String name;
}

// Stand-in for the in-house map SDK's traffic colours (the SDK is a host).
package com.sankuai.meituan.mapsdk.maps.model;

public final class TrafficStyle {
    public int smoothColor;
    public int slowColor;
    public int congestedColor;
    public int seriousCongestedColor;
    public int unknownColor;
}

/*
 * Label data for one point: coordinate, screen anchor, label size and chosen corner, plus
 * distance, score and bearing, where -1 means unset.
 */
package com.tencent.map.navi.route.diff;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class RoutePoint {

    public LatLng latlng;
    public Point screenPoint;
    public int[] size;
    // 标牌相对于锚点的方位（屏幕坐标）：0 左下；1 左上；2 右上；3 右下
    public int position;

    public double distance = -1;
    public double score = -1;
    public double bearing = -1;

}

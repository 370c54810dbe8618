package com.tencent.map.ama.data.route;

/**
 * Traffic on a stretch of a route: point indexes coorStart..coorEnd, its length (cm) and the
 * speed on it (km/h).
 */
public class TrafficStatus2 {
    public int coorStart;
    public int coorEnd;
    public int length;
    public int speed;
}

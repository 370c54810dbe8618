package com.tencent.map.ama.navigation.data.walk;

import com.tencent.map.navi.beacon.GeoPoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A via point of a walking route, as the engine's fixed 16-byte record (little-endian):
 * coorStart (shape point index), distance (from the start), latE6, lngE6.
 */
public class RouteWayPoint {
    public static final int SIZE = 16;
    public int coorStart;
    public int distance;
    public GeoPoint point = new GeoPoint();

    public byte[] toBytes() {
        ByteBuffer b = ByteBuffer.allocate(SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(coorStart).putInt(distance).putInt(point == null ? 0 : point.latitudeE6).putInt(point == null ? 0 : point.longitudeE6);
        return b.array();
    }

    public static RouteWayPoint fromBytes(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        RouteWayPoint p = new RouteWayPoint();
        p.coorStart = b.getInt();
        p.distance = b.getInt();
        p.point = new GeoPoint(b.getInt(), b.getInt());
        return p;
    }
}

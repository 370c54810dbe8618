package com.tencent.map.ama.navigation.data.walk;

import com.tencent.map.navi.beacon.GeoPoint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A position exchanged with the walk engine, as the engine's fixed 36-byte record
 * (little-endian): segmentIndex, latE6, lngE6, locationAccuracy, heading, velocity, timestamp,
 * source. segmentIndex -1 means not on the route.
 */
public class LocationPoint {
    public static final int SIZE = 36;
    public int segmentIndex;
    public GeoPoint point = new GeoPoint();
    public int locationAccuracy;
    public float heading;
    public float velocity;
    public long timestamp;
    public int source;

    public byte[] toBytes() {
        ByteBuffer b = ByteBuffer.allocate(SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(segmentIndex).putInt(point == null ? 0 : point.latitudeE6).putInt(point == null ? 0 : point.longitudeE6)
                .putInt(locationAccuracy).putFloat(heading).putFloat(velocity).putLong(timestamp).putInt(source);
        return b.array();
    }

    public static LocationPoint fromBytes(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        LocationPoint p = new LocationPoint();
        p.segmentIndex = b.getInt();
        p.point = new GeoPoint(b.getInt(), b.getInt());
        p.locationAccuracy = b.getInt();
        p.heading = b.getFloat();
        p.velocity = b.getFloat();
        p.timestamp = b.getLong();
        p.source = b.getInt();
        return p;
    }
}

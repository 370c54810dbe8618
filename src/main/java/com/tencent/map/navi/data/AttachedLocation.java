package com.tencent.map.navi.data;

import com.tencent.map.engine.NavAttachedPoint;

/**
 * A fix as matched onto the route, as the app receives it: the matched position, the raw fix's
 * provider, accuracy (m), speed (m/s), altitude, direction (deg), time (s) and whether it was
 * simulated.
 */
public class AttachedLocation {
    private final String provider;
    private final float accuracy;
    private final double attachedLatitude;
    private final double attachedLongitude;
    private final float velocity;
    private final double altitude;
    private final float direction;
    private final long time;
    private final boolean mockGPS;

    public AttachedLocation(NavAttachedPoint p, boolean mockGPS) {
        this.provider = p.provider;
        this.accuracy = p.accuracy;
        this.attachedLatitude = p.attachedPoint != null ? p.attachedPoint.latitude : p.location != null ? p.location.latitude : 0;
        this.attachedLongitude = p.attachedPoint != null ? p.attachedPoint.longitude : p.location != null ? p.location.longitude : 0;
        this.velocity = p.velocity;
        this.altitude = p.altitude;
        this.direction = p.heading;
        this.time = p.timeStamp;
        this.mockGPS = mockGPS;
    }

    public String getProvider() { return provider; }
    public float getAccuracy() { return accuracy; }
    public double getAttachedLatitude() { return attachedLatitude; }
    public double getAttachedLongitude() { return attachedLongitude; }
    public float getVelocity() { return velocity; }
    public double getAltitude() { return altitude; }
    public float getDirection() { return direction; }
    public long getTime() { return time; }
    public boolean isMockGPS() { return mockGPS; }
}

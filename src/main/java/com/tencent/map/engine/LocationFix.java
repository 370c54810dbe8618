/*
 * A mutable holder for one fix, with a getter and setter per field and no checks. Numbers default
 * to zero and strings to null until set. Consumers convert the units: AltNaviEngine multiplies
 * latitude and longitude by 1e6 to get integer E6 values and divides time by 1000 to get seconds.
 */
package com.tencent.map.engine;

/**
 * One location fix handed to a route engine: position, altitude, accuracy (m), direction
 * (degrees), speed (m/s), time (ms), source and provider names.
 */
public class LocationFix {
    /**
     * Latitude and longitude are in degrees and are not range-checked, so any value passes through
     * to engines.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * AltNaviEngine does not forward this; its engine record keeps accuracy at 0.
     */
    private float accuracy;
    /**
     * AltNaviEngine copies this into the record's heading field.
     */
    private float direction;
    private float velocity;
    /**
     * This is in milliseconds; engine records get whole seconds (integer division truncates).
     */
    private long time;
    private int source;
    private String provider;
    private String fusionProvider;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public float getVelocity() { return velocity; }
    public void setVelocity(float velocity) { this.velocity = velocity; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public int getSource() { return source; }
    public void setSource(int source) { this.source = source; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getFusionProvider() { return fusionProvider; }
    public void setFusionProvider(String fusionProvider) { this.fusionProvider = fusionProvider; }
}

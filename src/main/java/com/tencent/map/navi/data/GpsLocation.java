/*
 * A mutable holder for one GPS fix, filled field by field through setters and read back through
 * getters. Nothing is checked, so any value, including a negative accuracy, is stored as given.
 */
package com.tencent.map.navi.data;

/**
 * A GPS fix the app hands to a navigation manager: position, altitude, accuracy (m), direction
 * (degrees), speed (m/s), time (ms) and provider.
 */
public class GpsLocation {
    /**
     * Each field keeps its default (0, or null for provider) until its setter runs, so an unset
     * fix reads as latitude 0, longitude 0.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private float accuracy;
    private float direction;
    private float velocity;
    private long time;
    private String provider;

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public float getAccuracy() { return accuracy; }
    public void setAccuracy(float v) { accuracy = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public float getVelocity() { return velocity; }
    public void setVelocity(float v) { velocity = v; }
    public long getTime() { return time; }
    public void setTime(long v) { time = v; }
    public String getProvider() { return provider; }
    public void setProvider(String v) { provider = v; }
    /**
     * Like the other fields, gpsRssi reads 0 when it has never been set.
     */
    private int gpsRssi;
    public int getGpsRssi() { return gpsRssi; }
    public void setGpsRssi(int v) { gpsRssi = v; }
}

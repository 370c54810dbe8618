package com.meituan.qcs.r.android.module.sos.model;

/**
 * Where the driver is, as the SOS screen shows it.
 */
public class SosLocation {
    public String address;
    public double latitude;
    public double longitude;
}

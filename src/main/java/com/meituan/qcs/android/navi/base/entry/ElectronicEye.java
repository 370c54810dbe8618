package com.meituan.qcs.android.navi.base.entry;

/** The next traffic camera: its distance (m) and the speed limit it enforces (km/h). */
public class ElectronicEye {
    public int distance;
    public int limitSpeed;

    @Override
    public String toString() {
        return "ElectronicEye{distance=" + distance + ", limitSpeed=" + limitSpeed + '}';
    }
}

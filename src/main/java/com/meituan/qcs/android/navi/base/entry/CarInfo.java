package com.meituan.qcs.android.navi.base.entry;

/** The car a route is planned for: its plate and whether plate restrictions apply. */
public class CarInfo {
    public String plate;
    public boolean restrictionEnabled;

    @Override
    public String toString() {
        return "CarInfo{plate=" + plate + ", restrictionEnabled=" + restrictionEnabled + '}';
    }
}

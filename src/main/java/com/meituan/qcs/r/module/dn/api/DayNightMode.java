package com.meituan.qcs.r.module.dn.api;

/** The app's theme mode; the int value is what the Flutter side sends and reads. */
public enum DayNightMode {
    AUTO(0), DAY(1), NIGHT(2);

    private final int value;

    DayNightMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The mode of a value; an unknown value gives AUTO. */
    public static DayNightMode fromValue(int value) {
        for (DayNightMode m : values()) {
            if (m.value == value) {
                return m;
            }
        }
        return AUTO;
    }
}

package com.meituan.qcs.android.navi.base.entry;

/** A navigation alert shown to the driver: its type and text. */
public class NaviAlert {
    public int type;
    public String message;

    @Override
    public String toString() {
        return "NaviAlert{type=" + type + ", message=" + message + '}';
    }
}

package com.meituan.qcs.android.navi.base.entry;

/** Colours of the bubbles shown on backup routes. */
public class RouteBubble {
    public int textColor;
    public int backgroundColor;

    @Override
    public String toString() {
        return "RouteBubble{textColor=" + textColor + ", backgroundColor=" + backgroundColor + '}';
    }
}

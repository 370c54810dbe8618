package com.meituan.qcsflutternavi.info;

/** The margins (px) the route is fitted within. */
public final class NaviPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public String toString() {
        return "left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom;
    }
}

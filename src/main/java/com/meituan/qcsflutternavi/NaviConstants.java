package com.meituan.qcsflutternavi;

/** Values shared with the Dart side of the navigation view. */
public final class NaviConstants {
    private NaviConstants() {
    }

    /** The navigation view's mode as Dart numbers it (the ordinal). */
    public enum NaviMode {
        MODE_2D,
        MODE_3D,
        MODE_2D_REMAINING
    }
}

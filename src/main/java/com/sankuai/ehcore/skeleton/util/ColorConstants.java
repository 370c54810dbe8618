package com.sankuai.ehcore.skeleton.util;

public final class ColorConstants {
    /** Light grey of skeleton blocks when no colour is configured. */
    public static final int DEFAULT_COLOR = 0xFFEEEEEE;

    private ColorConstants() {
    }
}

package com.sankuai.android.share;

/**
 * The share SDK's single instance; a() makes sure it exists before a share starts.
 */
public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return INSTANCE;
    }
}

package com.meituan.android.cipstorage;

/**
 * Where a CIP storage file lives: e is the app's private, non-cache storage.
 */
public final class u {
    public static final u e = new u("files");

    public final String dir;

    private u(String dir) {
        this.dir = dir;
    }
}

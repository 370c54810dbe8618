package com.meituan.android.cipstorage;

/**
 * Where a CIP storage file lives: FILES is the app's private, non-cache storage.
 */
public final class CipStorageScope {
    public static final CipStorageScope FILES = new CipStorageScope("files");

    public final String dir;

    private CipStorageScope(String dir) {
        this.dir = dir;
    }
}

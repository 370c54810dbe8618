package com.meituan.android.cipstorage;

/** Total size in bytes of a file or of everything under a directory. */
public final class FileStat {
    public long size;

    public FileStat(long size) {
        this.size = size;
    }
}

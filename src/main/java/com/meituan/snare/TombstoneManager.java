package com.meituan.snare;

import java.io.File;

/**
 * Lists the crash record files kept in the tombstone directory (set by the crash SDK at init).
 */
public class TombstoneManager {
    private static final TombstoneManager INSTANCE = new TombstoneManager();
    private volatile File dir;

    public static TombstoneManager getInstance() {
        return INSTANCE;
    }

    public void setDirectory(File dir) {
        this.dir = dir;
    }

    public Tombstone[] getTombstones() {
        File d = dir;
        File[] files = d == null ? null : d.listFiles();
        if (files == null) {
            return new Tombstone[0];
        }
        Tombstone[] result = new Tombstone[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = new Tombstone(files[i]);
        }
        return result;
    }
}

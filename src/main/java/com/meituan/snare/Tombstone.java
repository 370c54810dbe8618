package com.meituan.snare;

import java.io.File;

/**
 * One crash record file kept on disk until it is reported.
 */
public class Tombstone {
    private final File file;

    public Tombstone(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public boolean delete() {
        return file.delete();
    }
}

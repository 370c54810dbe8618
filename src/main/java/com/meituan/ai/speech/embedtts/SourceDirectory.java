package com.meituan.ai.speech.embedtts;

import java.io.File;

/** A directory of the SDK's files: whether it exists, making it, and directories named by path. */
public final class SourceDirectory {
    private final File dir;

    public SourceDirectory(File dir) {
        this.dir = dir;
    }

    public boolean isExists() {
        return dir.isDirectory();
    }

    public File create() {
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The directory's path. */
    public String getName() {
        return dir.getPath();
    }

    public SourceDirectory growDirectory(String path) {
        return new SourceDirectory(new File(path));
    }
}

package com.sankuai.xm.base.util;

import java.io.File;

/** File clean-up helpers of the IM SDK. */
public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes the files under dir (recursively) last modified before time; dir itself stays. */
    public static void clean(File dir, long time) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            if (c.isDirectory()) {
                clean(c, time);
            } else if (c.lastModified() < time) {
                c.delete();
            }
        }
    }

    /** Deletes a file or a directory tree; true when nothing is left. */
    public static boolean delete(String path) {
        File f = new File(path);
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    delete(c.getPath());
                }
            }
        }
        return !f.exists() || f.delete();
    }

    public static boolean zip(String zipPath, String[] paths) {
        return FileUtils.zip(zipPath, paths);
    }
}

package com.meituan.android.cipstorage;

import java.io.File;

/** Sizes on disk. */
public final class FileSizes {
    private FileSizes() {
    }

    /** The length of a file, or the summed lengths of all files under a directory; 0 when missing. */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] subs = file.listFiles();
        if (subs != null) {
            for (File sub : subs) {
                total += sizeOf(sub);
            }
        }
        return total;
    }
}

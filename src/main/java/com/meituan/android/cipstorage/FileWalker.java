package com.meituan.android.cipstorage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Walks a file tree depth first. The callback's onFile says for each entry whether to go on with
 * it (for a directory: descend). With collectSizes, onDirectory then gets each walked directory
 * with the sizes of its accepted direct entries.
 */
public final class FileWalker {
    private FileWalker() {
    }

    public interface WalkCallback {
        boolean onFile(File file);

        void onDirectory(File file, Map<File, FileStat> subs);
    }

    public static void walk(File root, boolean collectSizes, WalkCallback callback) {
        if (root == null || !root.exists()) {
            return;
        }
        walkDir(root, collectSizes, callback);
    }

    private static long walkDir(File dir, boolean collectSizes, WalkCallback callback) {
        File[] subs = dir.listFiles();
        Map<File, FileStat> sizes = new LinkedHashMap<>();
        long total = 0;
        if (subs != null) {
            for (File sub : subs) {
                if (!callback.onFile(sub)) {
                    continue;
                }
                long size = sub.isDirectory() ? walkDir(sub, collectSizes, callback) : sub.length();
                sizes.put(sub, new FileStat(size));
                total += size;
            }
        }
        if (collectSizes) {
            callback.onDirectory(dir, sizes);
        }
        return total;
    }
}

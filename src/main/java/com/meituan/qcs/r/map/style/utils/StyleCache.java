/*
 * Keeps a map from file name to absolute path for the regular files in MapStyleManager's style
 * directory. refresh builds a new map and installs it with one volatile write, so a reader sees
 * either the old map or the complete new one.
 */
package com.meituan.qcs.r.map.style.utils;

import com.meituan.qcs.r.map.style.dynamic.MapStyleManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The style files unpacked into the style directory, by file name; refresh re-reads the directory.
 */
public final class StyleCache {
    private static final StyleCache INSTANCE = new StyleCache();
    private volatile Map<String, String> files = Collections.emptyMap();

    public static StyleCache getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        Map<String, String> found = new HashMap<>();
        String dir = MapStyleManager.getInstance().styleDirPath;
        // A null or empty path, or a directory listFiles cannot read, yields null and so an empty
        // map.
        File[] list = dir == null || dir.isEmpty() ? null : new File(dir).listFiles();
        if (list != null) {
            for (File f : list) {
                // Only the top level is scanned; subdirectories and their contents are left out.
                if (f.isFile()) {
                    found.put(f.getName(), f.getAbsolutePath());
                }
            }
        }
        files = found;
    }
}

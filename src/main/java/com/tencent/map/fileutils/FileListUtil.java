package com.tencent.map.fileutils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the files of a directory.
 */
public final class FileListUtil {
    private FileListUtil() {
    }

    /** Files (not directories) whose name ends with "." + suffix. */
    public static FileFilter suffixFilter(final String suffix) {
        return f -> f.isFile() && f.getName().endsWith("." + suffix);
    }

    /** The files of dir accepted by filter, then, when dirFilter is given, those of its accepted sub-directories. */
    public static Collection<File> listFiles(File dir, FileFilter filter, FileFilter dirFilter) {
        ArrayList<File> out = new ArrayList<>();
        File[] all = dir == null ? null : dir.listFiles();
        if (all == null) {
            return out;
        }
        for (File f : all) {
            if (f.isDirectory()) {
                if (dirFilter != null && dirFilter.accept(f)) {
                    out.addAll(listFiles(f, filter, dirFilter));
                }
            } else if (filter == null || filter.accept(f)) {
                out.add(f);
            }
        }
        return out;
    }
}

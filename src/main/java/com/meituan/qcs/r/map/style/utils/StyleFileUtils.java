/*
 * Provides two static helpers for style files. One extracts a zip archive into a directory,
 * creating that directory and any parent folders on the way. Each entry's canonical path must stay
 * under the destination's canonical path. The first entry that would land outside it aborts the
 * whole extraction with an IOException. The other helper accepts a path only when it names an
 * existing, non-empty regular file.
 */
package com.meituan.qcs.r.map.style.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded style archive and checks style files.
 */
public final class StyleFileUtils {
    private StyleFileUtils() {
    }

    /** Unpacks the zip at zipPath into destDir (made when missing); entries leaving destDir are refused. */
    public static void unzipFolder(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists() && !dest.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator matters: without it, a sibling such as /data/style2 would pass
        // the prefix check for /data/style.
        String destCanonical = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names may contain "..". getCanonicalPath resolves them before the check,
                // so "../x" under /d becomes /x and is refused.
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    // Extraction stops here; entries already written stay on disk.
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // A directory entry only creates the folder; it has no data to copy.
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // An archive may list a file before, or without, its folder entry, so parent
                // folders are made on demand.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file of the same name is overwritten.
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // The stream reads only the current entry and returns -1 at its end, so this
                    // loop copies exactly one entry.
                    while ((n = zis.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** A style file is valid when it exists as a non-empty file. */
    public static boolean isValid(String path) {
        File file = new File(path);
        // A missing path or a directory fails isFile, and an empty file fails the length check.
        return file.isFile() && file.length() > 0;
    }
}

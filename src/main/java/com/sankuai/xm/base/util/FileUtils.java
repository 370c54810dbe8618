package com.sankuai.xm.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Path and file helpers of the IM SDK. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Joins two path parts with exactly one separator between them. */
    public static String combinePath(String dir, String name) {
        if (dir == null || dir.isEmpty()) {
            return name;
        }
        if (name == null || name.isEmpty()) {
            return dir;
        }
        boolean slashEnd = dir.endsWith(File.separator);
        boolean slashStart = name.startsWith(File.separator);
        if (slashEnd && slashStart) {
            return dir + name.substring(1);
        }
        return slashEnd || slashStart ? dir + name : dir + File.separator + name;
    }

    /** The last path segment of a path or URL, without query or fragment. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int cut = p.indexOf('?');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        cut = p.indexOf('#');
        if (cut >= 0) {
            p = p.substring(0, cut);
        }
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** Deletes a file or a directory tree; true when nothing is left. */
    public static boolean deleteFile(File file) {
        return file == null || FileUtil.delete(file.getPath());
    }

    /** Zips the given files or directories into zipPath; true on success. */
    public static boolean zip(String zipPath, String[] paths) {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String p : paths) {
                File f = new File(p);
                if (f.exists()) {
                    add(out, f, f.getName());
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void add(ZipOutputStream out, File f, String name) throws IOException {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    add(out, c, name + "/" + c.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.closeEntry();
    }
}

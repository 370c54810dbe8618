/*
 * Static file helpers: deleting a file or the files in a directory tree, creating directories with
 * retries, and closing a Closeable without throwing. The String variants ignore null or empty
 * paths and otherwise wrap the path in a File before delegating.
 */
package com.meituan.rtmp.base.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;

public final class FileUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static void deletePath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, patchRedirect, true, "10c4b1003760fb97332a10582f5d9e31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path}, null, patchRedirect, true, "10c4b1003760fb97332a10582f5d9e31");
        } else if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    // Directories are emptied recursively; files get up to three extra delete attempts
    public static void deleteFile(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, "3f7421c3c131f68b5cf431da0c330c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, "3f7421c3c131f68b5cf431da0c330c60");
        } else if (file != null && file.exists()) {
            // For a directory, only the contents are processed, recursively, and the method then
            // returns. The directory entries themselves are left in place, so a tree ends up
            // holding only its subdirectories. A null listing is treated like an empty directory.
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        deleteFile(child);
                    }
                    return;
                }
                return;
            }
            int i = 0;
            // Trace when every attempt fails: deletion fails with i at 0, 1 and 2, i reaches 3,
            // the fourth attempt fails, and the loop stops without reporting anything.
            while (!file.delete() && i < 3) {
                i++;
            }
        }
    }

    public static void makeDirsPath(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, patchRedirect, true, "4625f9deee8187ff7afa489953f7c5d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path}, null, patchRedirect, true, "4625f9deee8187ff7afa489953f7c5d0");
        } else if (!TextUtils.isEmpty(path)) {
            makeDirs(new File(path));
        }
    }

    /**
     * file must not be null, because it is used without a check. An existing path returns at once,
     * even if it is a plain file. Otherwise mkdirs gets up to four attempts in the same way as
     * deleteFile.
     */
    public static void makeDirs(File file) {
        if (PatchProxy.isSupport(new Object[]{file}, null, patchRedirect, true, "a0350a76db4d212e770e40dc62be65f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{file}, null, patchRedirect, true, "a0350a76db4d212e770e40dc62be65f7");
        } else if (!file.exists()) {
            int i = 0;
            while (!file.mkdirs() && i < 3) {
                i++;
            }
        }
    }

    /**
     * A null argument is ignored. A failure on close is printed and not rethrown, so it can be
     * called in cleanup code without its own try block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, patchRedirect, true, "72d270a2363e68b8745f072c7df819c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, patchRedirect, true, "72d270a2363e68b8745f072c7df819c5");
        } else if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

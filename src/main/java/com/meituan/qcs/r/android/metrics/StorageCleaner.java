/*
 * Clears the app's storage areas by deleting directory trees and reports success as a boolean. The
 * areas are cache, files, databases, shared preferences, external cache and external files. Each
 * method first asks PatchProxy, through the shared storageRedirect field, whether to dispatch; if
 * so, it returns the dispatched result. Otherwise it resolves a directory from the Context and
 * passes it to deleteRecursively. Database and preference paths are siblings of the files dir, so
 * they are guarded by canAccessDataDir. External paths are touched only when storage reports
 * "mounted".
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * App storage clearing tool
 */
public final class StorageCleaner {
    /**
     * Each method passes this field to PatchProxy.isSupport and accessDispatch, and runs its own
     * body only when isSupport returns false.
     */
    public static ChangeQuickRedirect storageRedirect;

    public static boolean clearCache(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // The result comes from deleteRecursively. It is true for a null or missing cache dir;
        // otherwise it is whether the cache directory itself was deleted.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8735b836ebac8dc2e99e777951e83e3e", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8735b836ebac8dc2e99e777951e83e3e")).booleanValue() : deleteRecursively(context.getCacheDir());
    }

    public static boolean clearDatabases(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // This short-circuits: if the data dir can't be resolved, the method returns true without
        // deleting anything. Otherwise it deletes the "databases" sibling of the files dir; for
        // example, /data/data/app/files gives /data/data/app/databases.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ab5e5ed4c226dcd3ba815551339bb998", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ab5e5ed4c226dcd3ba815551339bb998")).booleanValue() : !canAccessDataDir(context) || deleteRecursively(new File(context.getFilesDir().getParentFile().getPath() + "/databases"));
    }

    public static boolean clearSharedPrefs(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // Same shape as clearDatabases, but for the shared_prefs sibling; an unresolvable data dir
        // also counts as success.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "595f58d3ea95c2708e997890fc63d99d", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "595f58d3ea95c2708e997890fc63d99d")).booleanValue() : !canAccessDataDir(context) || deleteRecursively(new File(context.getFilesDir().getParentFile().getPath() + "/shared_prefs"));
    }

    private static boolean canAccessDataDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // True only when both the files dir and its parent are non-null, because the databases and
        // shared_prefs paths are built from that parent.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ce729ba287ed86ac9844be0476c450b9", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ce729ba287ed86ac9844be0476c450b9")).booleanValue() : (context.getFilesDir() == null || context.getFilesDir().getParentFile() == null) ? false : true;
    }

    public static boolean deleteNamedDatabase(Context context, String name) {
        Object[] objArr = {context, name};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // Unlike the tree-based clears, this returns Context.deleteDatabase's answer for the given
        // name.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1a77065ac4f8b74a5f01731641ebf40c", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1a77065ac4f8b74a5f01731641ebf40c")).booleanValue() : context.deleteDatabase(name);
    }

    public static boolean clearFilesDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "917f0a5a3259620316567f64640ba945", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "917f0a5a3259620316567f64640ba945")).booleanValue() : deleteRecursively(context.getFilesDir());
    }

    public static boolean clearExternalCache(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // Starts true, so when external storage is not mounted the method reports success without
        // deleting anything.
        boolean cleared = true;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "854babbfb74fc62d3ac2563056239d3d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "854babbfb74fc62d3ac2563056239d3d")).booleanValue();
        }
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                cleared = deleteRecursively(context.getExternalCacheDir());
            }
            return cleared;
        } catch (Exception unused) {
            return true;
        }
    }

    public static boolean clearExternalFiles(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        boolean cleared = true;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "484a232ef0534fc46390349ef378c6c6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "484a232ef0534fc46390349ef378c6c6")).booleanValue();
        }
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                // Passing null asks for the root of the app's external files area rather than a
                // typed subdirectory.
                cleared = deleteRecursively(context.getExternalFilesDir(null));
            }
            return cleared;
        } catch (Exception unused) {
            return true;
        }
    }

    public static String describeDatabaseClear(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        // Yields the clearDatabases result followed by a comma, for example "true," or "false,".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f262e2b49dfc7280133123cbc15e3de6", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f262e2b49dfc7280133123cbc15e3de6") : new StringBuilder().append(clearDatabases(context)).append(",").toString();
    }

    private static boolean deleteRecursively(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = storageRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5076ab478cb20eedce3d8e5e27500f87", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5076ab478cb20eedce3d8e5e27500f87")).booleanValue();
        }
        // A null or missing file counts as already deleted, so callers that pass a null directory
        // still get true.
        if (file == null || !file.exists()) {
            return true;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. Their
        // results are ignored, so a child that survives shows up only as the parent's delete
        // returning false.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}

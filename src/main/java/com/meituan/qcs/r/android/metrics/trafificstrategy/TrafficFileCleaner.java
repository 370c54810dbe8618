/*
 * Deletes traffic-monitor files from private storage. It removes the whole "diggers" folder under
 * the files dir, the whole cache dir, selected speech .dat files under "qcsr", and carrier_db_sql
 * SQLite files in the databases sibling folder. clearAll runs clearDiggers and then clearCacheDir;
 * the other public methods are called separately. Each method first asks PatchProxy, via the
 * shared fileRedirect field, whether to dispatch instead, and returns right after dispatching.
 * Unconditional removal goes through deleteTree, while deleteTtsFiles and deleteDbFiles filter by
 * path suffix. clearDiggers, clearCacheDir and clearDatabaseFiles each log one line through
 * CarrierLogger.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.content.Context;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

/**
 * delete file
 */
public final class TrafficFileCleaner {
    /**
     * Every method passes this redirect to PatchProxy.isSupport and skips its own body when that
     * returns true.
     */
    public static ChangeQuickRedirect fileRedirect;

    public final void clearAll(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d353db731a6b4db211c8fa1e9cb07fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d353db731a6b4db211c8fa1e9cb07fb");
            return;
        }
        // Neither step reports failure, because deleteTree discards delete results, so clearAll
        // always returns normally after both run.
        clearDiggers(context);
        clearCacheDir(context);
    }

    public final void clearDiggers(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1718af9ea21470055079068f8e2b32c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1718af9ea21470055079068f8e2b32c4");
            return;
        }
        // Without a files dir nothing is deleted, but the log line below is still written.
        if (hasFilesDir(context)) {
            deleteTree(new File(context.getFilesDir().getPath() + "/diggers"));
        }
        CarrierLogger.log("traffic monitor", "delete file", "delete diggers");
    }

    public final void clearQcsrDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e5098ebeea325139f402444977ff370a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e5098ebeea325139f402444977ff370a");
        } else if (hasFilesDir(context)) {
            // Only the qcsr tree is handed on, and clearQcsrDir writes no log line.
            deleteTtsFiles(new File(context.getFilesDir().getPath() + "/qcsr"));
        }
    }

    /**
     * The databases folder is a sibling of the files dir, so both the files dir and its parent
     * must be non-null. Only entries matching carrier_db_sql names survive the name check, at
     * every level.
     */
    public final void clearDatabaseFiles(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0b87b7dee58dde4bd2b1a0a5fd67ccd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0b87b7dee58dde4bd2b1a0a5fd67ccd5");
        } else {
            if (context.getFilesDir() != null && context.getFilesDir().getParentFile() != null) {
                deleteDbFiles(new File(context.getFilesDir().getParentFile().getPath() + "/databases"));
            }
            // Logged whether or not the databases path could be resolved.
            CarrierLogger.log("traffic monitor", "delete file", "delete databases");
        }
    }

    private void clearCacheDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b6a9aa2b6d10ee450e979ddb922c6143", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b6a9aa2b6d10ee450e979ddb922c6143");
            return;
        }
        // The cache directory is removed along with everything in it, including the directory
        // itself.
        deleteTree(new File(context.getCacheDir().getAbsolutePath()));
        CarrierLogger.log("traffic monitor", "delete file", "delete cache");
    }

    /**
     * Package-private depth-first delete: each child is removed before its parent, so the
     * directory is empty when its own delete runs. Null or missing files are skipped, and delete
     * results are discarded.
     */
    void deleteTree(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea4b9b00fcb4088891ee672225e9b352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea4b9b00fcb4088891ee672225e9b352");
        } else if (file != null && file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteTree(child);
                }
            }
            file.delete();
        }
    }

    /**
     * The file must be non-null, since exists() is called on it directly. Entries inside a
     * directory go through deleteTree, which removes them whatever their names. The passed file
     * itself is deleted only when its path ends with one of the two .dat names, so a "qcsr"
     * directory passed in is kept.
     */
    private void deleteTtsFiles(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b555dc4c6ad726d6d134e2bf3302a4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b555dc4c6ad726d6d134e2bf3302a4b");
        } else if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteTree(child);
                }
            }
            if (file.getPath() != null && (file.getPath().endsWith("bd_etts_text.dat") || file.getPath().endsWith("bd_etts_speech_female.dat"))) {
                file.delete();
            }
        }
    }

    /**
     * Children are checked the same way through deleteDbFiles. The passed file itself is deleted only when
     * its path ends with carrier_db_sql or its SQLite "-wal" or "-shm" companion suffix.
     */
    private void deleteDbFiles(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "03631f6e7a3bdfe737ae09cd1a9d4345", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "03631f6e7a3bdfe737ae09cd1a9d4345");
        } else if (file.exists()) {
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    deleteDbFiles(child);
                }
            }
            if ((file.getPath() != null && (file.getPath().endsWith("carrier_db_sql") || file.getPath().endsWith("carrier_db_sql-wal"))) || file.getPath().endsWith("carrier_db_sql-shm")) {
                file.delete();
            }
        }
    }

    boolean hasFilesDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = fileRedirect;
        // Checks only the files dir, not its parent, because diggers and qcsr live directly inside
        // it; clearDatabaseFiles does its own parent check instead.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a18da7622e99df88c62e9a652ab545d7", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a18da7622e99df88c62e9a652ab545d7")).booleanValue() : context.getFilesDir() != null;
    }
}

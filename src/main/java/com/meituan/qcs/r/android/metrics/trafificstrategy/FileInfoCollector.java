/*
 * Builds a one-shot report of large files in the app's private and external storage and sends it
 * through CarrierLogger under the "traffic monitor" tag. collectFileInfo first loads the size
 * limit and enable flag from PreferenceStore, then subscribes to ConfigManager so that remote
 * configs overwrite both fields and the stored preferences. It returns early when statistics are
 * disabled. Otherwise it clears the shared logBuilder and runs each scan method; every scan passes
 * a root directory to the recursive collectLargeFiles, which appends one entry per oversized file.
 * Finally it appends the limit, network type, today's traffic total and the top activity, and logs
 * the buffer.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;


/**
 * One instance keeps the last loaded settings between calls, and every enabled run reuses the same
 * report buffer after clearing it.
 */
public final class FileInfoCollector {
    /**
     * At the top of each method, PatchProxy.isSupport is checked against this field. When it
     * returns true, the call goes to PatchProxy.accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preference key for the enable flag. collectFileInfo reads it and onNext writes it.
     */
    private static String statisticsKey = "statistics";
    /**
     * Preference key for the size limit. It is read and written in the same places as
     * statisticsKey.
     */
    private static String maxFileSizeKey = "max_file_size";

    /**
     * The limit is in KB, and a file is reported only if its byte length is strictly greater than
     * maxFileSize * 1024. For example, 300 gives 307200 bytes, so a 307200-byte file is skipped
     * and a 307201-byte file is reported.
     */
    private int maxFileSize;
    /**
     * When false, collectFileInfo logs "not  enable file statistics" and scans nothing.
     */
    private boolean fileStatisticsEnabled;

    /**
     * Report buffer shared by every scan and record call in one run. collectFileInfo empties it
     * before scanning and logs its full contents at the end.
     */
    private StringBuilder logBuilder;

    /**
     * These defaults match the preference defaults used in collectFileInfo (300 KB, disabled), so
     * fresh values are the same before and after the first read.
     */
    public FileInfoCollector() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "36e50a2c20608df8affb3f8041f30835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "36e50a2c20608df8affb3f8041f30835");
            return;
        }
        this.maxFileSize = 300;
        this.fileStatisticsEnabled = false;
        this.logBuilder = new StringBuilder();
    }

    private void scanFilesDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a562741959f0e5302f41912008e89ad7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a562741959f0e5302f41912008e89ad7");
            return;
        }
        // The guard makes sure getFilesDir() is non-null before getAbsolutePath() is called on it.
        if (hasDataDir(context)) {
            collectLargeFiles(new File(context.getFilesDir().getAbsolutePath()));
        }
    }

    private void scanCacheDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d0d7015a454c9aa3861d80b6a0f6be4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d0d7015a454c9aa3861d80b6a0f6be4");
            return;
        }
        // There is no null guard here. A null cache dir would throw, and the try block in
        // collectFileInfo would turn that into "collect failed".
        collectLargeFiles(new File(context.getCacheDir().getAbsolutePath()));
    }

    private void scanExternalFilesDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99100a515d1c8567b83f4ca8f1b3fa2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99100a515d1c8567b83f4ca8f1b3fa2e");
            return;
        }
        // "mounted" is the MEDIA_MOUNTED state. If the storage is unmounted or read-only, the scan
        // is skipped.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // getExternalFilesDir can return null. collectLargeFiles records that case as "no
            // file" rather than failing.
            collectLargeFiles(context.getExternalFilesDir(null));
        }
    }

    private void scanExternalCacheDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b909432066e9edd9258cd0b7f85bd79a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b909432066e9edd9258cd0b7f85bd79a");
            return;
        }
        if (Environment.getExternalStorageState().equals("mounted")) {
            // Same mount check as above; a null getExternalCacheDir() is also handled as "no
            // file".
            collectLargeFiles(context.getExternalCacheDir());
        }
    }

    private void scanDatabasesDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f6d293037621fa88fe23ecb081c19fa0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f6d293037621fa88fe23ecb081c19fa0");
            return;
        }
        // The path is built as a sibling of the files dir. If the files dir is
        // /data/user/0/pkg/files, this scans /data/user/0/pkg/databases.
        StringBuilder sb = new StringBuilder();
        // collectFileInfo calls this only under its hasDataDir check, which keeps getParentFile()
        // non-null here.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/databases");
        collectLargeFiles(new File(sb.toString()));
    }

    private void scanSharedPrefsDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb9212676ac9f24145fc02c5001dabe0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb9212676ac9f24145fc02c5001dabe0");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Same sibling-path pattern as scanDatabasesDir, targeting shared_prefs.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/shared_prefs");
        collectLargeFiles(new File(sb.toString()));
    }

    private void scanShadowFileSpDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9794fc56041aa910a5223be5274afcd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9794fc56041aa910a5223be5274afcd1");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Same sibling-path pattern, targeting app_shadow_file_sp.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/app_shadow_file_sp");
        collectLargeFiles(new File(sb.toString()));
    }

    private void scanWebViewDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd50f67514380512e0da709d98f32641", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd50f67514380512e0da709d98f32641");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Same sibling-path pattern, targeting app_webview.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/app_webview");
        collectLargeFiles(new File(sb.toString()));
    }

    private void scanBuglyDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e3d9ffdda14e024c5379463d9a89fb48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e3d9ffdda14e024c5379463d9a89fb48");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Same sibling-path pattern, targeting app_bugly.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/app_bugly");
        collectLargeFiles(new File(sb.toString()));
    }

    private void scanCrashRecordDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb0d042336ede3cb261d0a8cf1b80823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb0d042336ede3cb261d0a8cf1b80823");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Same sibling-path pattern, targeting app_crashrecord.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/app_crashrecord");
        collectLargeFiles(new File(sb.toString()));
    }

    private void scanSslCacheDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69e7058a527946a4ebd8b44da4bd8ac7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69e7058a527946a4ebd8b44da4bd8ac7");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Same sibling-path pattern, targeting app_sslcache.
        sb.append(context.getFilesDir().getParentFile().getPath());
        sb.append("/app_sslcache");
        collectLargeFiles(new File(sb.toString()));
    }

    /**
     * Returns true only when both the files dir and its parent exist as File objects. It does not
     * check whether they exist on disk.
     */
    private boolean hasDataDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bb20dc8148236d250d5bac8c33a27c7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bb20dc8148236d250d5bac8c33a27c7")).booleanValue();
        } else if (context.getFilesDir() == null || context.getFilesDir().getParentFile() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Walks the tree depth-first. The children of a directory are visited before the directory
     * itself, and every existing node reaches recordLargeFile.
     */
    private void collectLargeFiles(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a1e5c0bc839950152d26f2351dbab6dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a1e5c0bc839950152d26f2351dbab6dc");
            return;
        }
        // A null or missing root appends the bare marker "no file" with no separator. Nothing
        // below it is visited.
        if (file == null || !file.exists()) {
            logBuilder.append("no file");
            return;
        }
        if (file.isDirectory()) {
            // Each child goes through the same existence check, so entries deleted during the walk
            // add another "no file" marker.
            for (File child : file.listFiles()) {
                collectLargeFiles(child);
            }
        }
        // Directories also reach this call. isFile() is false for them, so they add nothing to the
        // report.
        recordLargeFile(file);
    }

    private void recordLargeFile(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8520d37a9adbb8312418f4004fae8cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8520d37a9adbb8312418f4004fae8cb");
            return;
        }
        // Entries are built in a local builder so that a file that does not match appends an empty
        // string.
        StringBuilder sb = new StringBuilder();
        if (file == null) {
            logBuilder.append("file is null");
            return;
        }
        String absolutePath = file.getAbsolutePath();
        long length = file.length();
        // maxFileSize is in KB
        if (file.isFile() && length > ((long) (this.maxFileSize * 1024)) && !isLibMainPath(absolutePath)) {
            sb.append(" path: ");
            sb.append(absolutePath);
            sb.append(", size: ");
            sb.append(length);
            // Each entry ends with ",\n", so the final report lists one file per line.
            sb.append(",\n");
        }
        logBuilder.append(sb.toString());
    }

    /**
     * Returns false for null or empty paths. Otherwise it is a plain substring test, so any path
     * containing "lib-main" anywhere, such as a directory name, is excluded.
     */
    private boolean isLibMainPath(String path) {
        Object[] objArr = {path};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "94e8c1414ebccf87f4d80512cfddd80c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "94e8c1414ebccf87f4d80512cfddd80c")).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return path.contains("lib-main");
        }
    }

    /**
     * Entry point for one collection run. It loads the settings, registers for config updates,
     * and, if enabled, scans and logs. Each call adds a new subscription to the config observable.
     */
    public final void collectFileInfo(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5f3069f313cc874d440f6a745b99e58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5f3069f313cc874d440f6a745b99e58");
            return;
        }
        // Stored values are read first, so the result of the last remote config is in effect
        // before any new one arrives.
        this.maxFileSize = PreferenceStore.getDefault().getInt(maxFileSizeKey, 300);
        this.fileStatisticsEnabled = PreferenceStore.getDefault().getBoolean(statisticsKey, false);
        rx.Observable<RemoteConfig> observeConfig = ConfigManager.getInstance().observeConfig();
        // keep the stored settings in sync with the remote config
        observeConfig.subscribe(new rx.Subscriber<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable th) {
            }

            @Override
            public final void onNext(Object obj) {
                RemoteConfig remoteConfig = (RemoteConfig) obj;
                Object[] objArr = {remoteConfig};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2734e5bc89b6c69d1633ad1d83da9c1d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2734e5bc89b6c69d1633ad1d83da9c1d");
                } else if (remoteConfig != null) {
                    FileInfoCollector.this.maxFileSize = remoteConfig.maxFileSize;
                    FileInfoCollector.this.fileStatisticsEnabled = remoteConfig.enableFileStatistics;
                    PreferenceStore.getDefault().putInt(FileInfoCollector.maxFileSizeKey, FileInfoCollector.this.maxFileSize);
                    PreferenceStore.getDefault().putBoolean(FileInfoCollector.statisticsKey, FileInfoCollector.this.fileStatisticsEnabled);
                }
            }

            // Performs the same steps as onNext for a RemoteConfig passed in directly.
            public final void applyConfig(RemoteConfig remoteConfig) {
                Object[] objArr = {remoteConfig};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2734e5bc89b6c69d1633ad1d83da9c1d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2734e5bc89b6c69d1633ad1d83da9c1d");
                } else if (remoteConfig != null) {
                    FileInfoCollector.this.maxFileSize = remoteConfig.maxFileSize;
                    FileInfoCollector.this.fileStatisticsEnabled = remoteConfig.enableFileStatistics;
                    PreferenceStore.getDefault().putInt(FileInfoCollector.maxFileSizeKey, FileInfoCollector.this.maxFileSize);
                    PreferenceStore.getDefault().putBoolean(FileInfoCollector.statisticsKey, FileInfoCollector.this.fileStatisticsEnabled);
                }
            }
        });
        // When disabled, only the reason is logged. logBuilder keeps whatever an earlier run left
        // in it.
        if (!this.fileStatisticsEnabled) {
            CarrierLogger.log("traffic monitor", "collect file info", "not  enable file statistics");
            return;
        }
        try {
            // The buffer is cleared so repeated calls on one instance do not carry over entries
            // from earlier runs.
            this.logBuilder.delete(0, this.logBuilder.length());
            // The first four scans guard themselves or accept a null root. The private-dir scans
            // below need hasDataDir to hold first.
            scanFilesDir(context);
            scanCacheDir(context);
            scanExternalFilesDir(context);
            scanExternalCacheDir(context);
            if (hasDataDir(context)) {
                scanDatabasesDir(context);
                scanSharedPrefsDir(context);
                scanShadowFileSpDir(context);
                scanWebViewDir(context);
                scanBuglyDir(context);
                scanCrashRecordDir(context);
                scanSslCacheDir(context);
            }
            StringBuilder sb = new StringBuilder();
            // Context fields are appended after the file list as " ,name: value" fragments on the
            // same last line.
            sb.append(" ,max file size: ");
            sb.append(this.maxFileSize);
            this.logBuilder.append(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(" ,net_work_state is: ");
            sb2.append(NetworkUtil.getNetworkType(context));
            this.logBuilder.append(sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append(",traffic size is: ");
            // The stored tx and rx counters are summed, each defaulting to 0. With 1500 tx and
            // 2500 rx, the report shows 4000.
            sb3.append(PreferenceStore.getDefault().getLong("key_today_total_tx", 0L) + PreferenceStore.getDefault().getLong("key_today_total_rx", 0L));
            this.logBuilder.append(sb3.toString());
            // The top activity is optional; its fragment is left out when the tracker returns
            // null.
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity != null) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(" ,last activity: ");
                sb4.append(activity.toString());
                this.logBuilder.append(sb4.toString());
            }
            // The fixed marker message is logged before the report, so both appear as separate
            // entries.
            CarrierLogger.log("traffic monitor", "collect file info", "test carrier");
            CarrierLogger.log("traffic monitor", "collect file info", this.logBuilder.toString());
        } catch (Exception unused) {
            CarrierLogger.log("traffic monitor", "collect file info", "collect failed");
        }
    }
}

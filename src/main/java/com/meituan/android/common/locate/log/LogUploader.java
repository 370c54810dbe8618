/*
 * Collects log lines into files and schedules their upload. writeLog formats a tag and message
 * into a LogRecord line and, when the AlogStrategy allows writing, queues a WriteLogTask on
 * TaskExecutor that hands the line to LogFileWriter. init builds the shared instance and posts a
 * delayed upload on the HandlerHolder handler; upload then enters the synchronized uploadType,
 * which guards each upload type with its own flag, checks network and strategy limits, and runs a
 * BackgroundTask on TaskExecutor2 that asks LogFileUploader to send files. Upload config delivered
 * to onUploadInfo updates the static settings, saves them to the ReporterPrefs preferences and
 * schedules a new upload when it carries a later upload time.
 */
package com.meituan.android.common.locate.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.log.model.LogModelHelper;
import com.meituan.android.common.locate.log.model.LogRecord;
import com.meituan.android.common.locate.remote.RemoteLogSender;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.BackgroundTask;
import com.meituan.android.common.locate.util.BssidUtils;
import com.meituan.android.common.locate.util.HandlerHolder;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.android.common.locate.util.TaskExecutor2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Implements UploadInfoListener because the constructor registers each instance with
 * ReporterPrefs, which can then pass upload config to onUploadInfo.
 */
public final class LogUploader implements ReporterPrefs.Callbacks.UploadInfoListener {
    /**
     * Read by the PatchProxy guards in this class's own methods; when PatchProxy.isSupport returns
     * true, PatchProxy.accessDispatch handles the call and the method body below the guard is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean LOG_ENABLED = true;
    /**
     * Written only by onUploadInfo in this class: true after config brought an upload time later
     * than lastUploadTime, false after config that did not; volatile so other threads see the
     * latest write.
     */
    public static volatile boolean uploadTimeUpdated;
    /**
     * Stays -1 until the constructor reads a stored upload_period or onUploadInfo receives one; -1
     * is also the fallback when the preference key is absent.
     */
    public static volatile int uploadPeriod = -1;
    private static final String LOG_PREFIX = "Alog ";

    /**
     * Static, so every instance shares it; it can stay null if ReporterPrefs.getPreferences
     * returned null at construction, in which case onUploadInfo fetches it again.
     */
    private static SharedPreferences prefs;
    /**
     * Loaded from preferences in the constructor and replaced, then saved, whenever config
     * contains the enable_point_to_point_upload key.
     */
    private static boolean enablePointToPointUpload;
    /**
     * Null until init runs; every init call replaces it with a new instance.
     */
    private static LogUploader instance;

    /**
     * These flags are set inside the synchronized uploadType and cleared from the task's
     * onPostExecute, or at once when no task starts, so at most one upload per type is started at
     * a time.
     */
    private volatile boolean locateUploading;
    private volatile boolean bleUploading;
    private volatile boolean appListUploading;

    /**
     * Last upload time accepted from config; it is only replaced by a larger value, so it never
     * decreases after construction.
     */
    private long lastUploadTime;

    private Context context;
    private AlogStrategy strategy;
    private LogFileUploader uploader;

    /**
     * Lets WriteLogTask reach the private context field.
     */
    public static Context getContext(LogUploader logUploader) {
        return logUploader.context;
    }

    // Always clears the flag; the boolean argument is ignored.
    public static boolean resetLocateUploading(LogUploader logUploader, boolean z) {
        logUploader.locateUploading = false;
        return false;
    }

    /**
     * Used by the background upload task to read the strategy of its enclosing instance.
     */
    public static AlogStrategy getStrategy(LogUploader logUploader) {
        return logUploader.strategy;
    }

    /**
     * Always clears the BLE flag and returns false; called from onPostExecute for type 1.
     */
    public static boolean resetBleUploading(LogUploader logUploader, boolean z) {
        logUploader.bleUploading = false;
        return false;
    }

    /**
     * Used by the background upload task to reach the LogFileUploader.
     */
    public static LogFileUploader getUploader(LogUploader logUploader) {
        return logUploader.uploader;
    }

    /**
     * Always clears the app-list flag and returns false; called from onPostExecute for type 2.
     */
    public static boolean resetAppListUploading(LogUploader logUploader, boolean z) {
        logUploader.appListUploading = false;
        return false;
    }

    /**
     * The strategy is built before the LogFileUploader because the uploader takes it as an
     * argument. When no preferences are available, lastUploadTime stays 0 and the two static
     * settings keep whatever values they already had.
     */
    public LogUploader(Context context, RemoteLogSender remoteLogSender, OkHttpClient client) {
        Object[] objArr = {context, remoteLogSender, client};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f9d87346f502104670b84a648f1f911", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f9d87346f502104670b84a648f1f911");
            return;
        }
        this.locateUploading = false;
        this.bleUploading = false;
        this.appListUploading = false;
        this.context = context;
        ReporterPrefs.register(this);
        LogModelHelper.init(context);
        this.strategy = new AlogStrategy(context);
        this.uploader = new LogFileUploader(context, remoteLogSender, client, this.strategy);
        prefs = ReporterPrefs.getPreferences();
        if (prefs != null) {
            // A missing key falls back to the fixed default given here, which onUploadInfo later
            // compares against config values.
            this.lastUploadTime = prefs.getLong("log_last_upload_time", 1584688086544L);
            enablePointToPointUpload = prefs.getBoolean("enable_point_to_point_upload", false);
            uploadPeriod = prefs.getInt("upload_period", -1);
        }
    }

    /**
     * A second call replaces the instance and registers the new one with ReporterPrefs as well;
     * the first upload attempt follows about 40 seconds after each call.
     */
    public static void init(Context context, RemoteLogSender remoteLogSender, OkHttpClient client) {
        Object[] objArr = {context, remoteLogSender, client};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "66c2f0aef1310a4b380435cc44ba5306", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "66c2f0aef1310a4b380435cc44ba5306");
            return;
        }
        instance = new LogUploader(context, remoteLogSender, client);
        LogUtils.d("Alog  init ok");
        // The argument has no effect; this always leads to postDelayedUpload posting a type 2
        // upload.
        scheduleUpload(false);
    }

    public static LogUploader getInstance() {
        return instance;
    }

    /**
     * Whatever z is, the body only posts the type 2 upload 40 seconds ahead through
     * postDelayedUpload.
     */
    private static void scheduleUpload(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ca732e6700485e04130e7e6743a90b01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ca732e6700485e04130e7e6743a90b01");
        } else {
            postDelayedUpload(40000L, 2);
        }
    }

    public static synchronized void writeLogNoop(String tag, String message) {
    }

    /**
     * Does nothing before init has set the instance; exceptions thrown by storeLog are caught and
     * logged so they never reach the caller.
     */
    public static void writeLog(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6cdf284b3ed6cbcc9487431cbc4963c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6cdf284b3ed6cbcc9487431cbc4963c8");
            return;
        }
        try {
            if (instance != null) {
                instance.storeLog(tag, message, 2);
            }
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    /**
     * Formatting happens on the caller's thread and file writing on TaskExecutor; whatever type is
     * passed, the line is queued with type 2. When writing is disabled by the strategy the message
     * is dropped after a debug log.
     */
    private void storeLog(String tag, String message, int type) {
        Object[] objArr = {tag, message, 2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f88ad8de0c1ca9b7acef64fc4f9ae07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f88ad8de0c1ca9b7acef64fc4f9ae07");
        } else if (!this.strategy.isAlogWriteEnabled()) {
            LogUtils.d(tag + "not write because config:");
        } else {
            // The record is built with a null third argument and turned into one text line by
            // format.
            String line = new LogRecord(tag, message, null).format();
            LogUtils.d("Alog store str:" + line);
            // WriteLogTask holds the formatted line, so the file write needs no further access to
            // tag or message.
            TaskExecutor.getInstance().execute(new WriteLogTask(this, line, 2));
        }
    }

    // The arguments are ignored: the app-list upload always runs after 40 seconds.
    public static void postDelayedUpload(long delay, int type) {
        Object[] objArr = {Long.valueOf(40000L), 2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e8bf8bb0a201879f93bc517bfcfabe62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e8bf8bb0a201879f93bc517bfcfabe62");
        } else {
            // Each call posts its own Runnable, so several calls queue several uploads;
            // uploadType's type 2 flag drops those that arrive while an earlier one is still
            // running.
            HandlerHolder.getInstance().handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "64f1999eef9bfa4c1b3999be12c20172", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "64f1999eef9bfa4c1b3999be12c20172");
                        return;
                    }
                    LogUploader.upload(2);
                }
            }, 40000L);
        }
    }

    /**
     * Before init the instance is null, so the call throws inside the try and is only logged, with
     * no upload.
     */
    public static void upload(int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "01e89bec377509a026b13fb891e6b1a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "01e89bec377509a026b13fb891e6b1a4");
            return;
        }
        try {
            instance.uploadType(type);
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    /**
     * Undoes the flag set at the start of uploadType when a precondition fails, so a later call
     * can try again; values other than 0, 1 and 2 change nothing.
     */
    private void clearUploadingFlag(int type) {
        if (type == 0) {
            this.locateUploading = false;
        } else if (type == 1) {
            this.bleUploading = false;
        } else if (type == 2) {
            this.appListUploading = false;
        }
    }

    /**
     * Synchronized on the instance, so testing and setting a type's flag cannot interleave with
     * another uploadType call. The flag stays set after this method returns and is cleared only by
     * clearUploadingFlag or the task's onPostExecute. For example, two upload(2) calls during one
     * running upload: the second sees appListUploading true and returns at once. Types other than
     * 0 to 2 set no flag and are never skipped this way.
     */
    @SuppressLint({"SwitchIntDef"})
    private synchronized void uploadType(final int type) {
        Object[] objArr = {Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26b56c8c5636c630e28e2ea040f7471e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26b56c8c5636c630e28e2ea040f7471e");
            return;
        }
        switch (type) {
            case 0:
                if (this.locateUploading) {
                    return;
                }
                LogUtils.d("is uploading locate");
                this.locateUploading = true;
                break;
            case 1:
                if (this.bleUploading) {
                    return;
                }
                LogUtils.d("is uploading ble");
                this.bleUploading = true;
                break;
            case 2:
                if (this.appListUploading) {
                    return;
                }
                LogUtils.d("is uploading applist");
                this.appListUploading = true;
                break;
        }
        // Three checks in order, network permission, write permission and file count limit; the
        // first to fail clears the flag and ends the call without starting a task.
        if (!isUploadAllowed()) {
            clearUploadingFlag(type);
            return;
        }
        if (!this.strategy.isAlogWriteEnabled()) {
            clearUploadingFlag(type);
            return;
        }
        if (!this.strategy.isReportFileCountWithinLimit()) {
            clearUploadingFlag(type);
            return;
        }
        // The task captures type and the enclosing instance; doInBackground does the sending and
        // onPostExecute releases the flag.
        BackgroundTask<Void> task = new BackgroundTask<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onError(Throwable th) {
            }

            @Override
            public final Void doInBackground(Void... voidArr) {
                Object[] objArr = {voidArr};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6ab1ee57023e388acade17abcd90415d", 4611686018427387904L)) {
                    return (Void) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6ab1ee57023e388acade17abcd90415d");
                }
                LogUtils.d("Alog doInBackground");
                try {
                    // Upload everything when the gap is long enough, otherwise only up to the default data volume.
                    boolean isUploadTimeLongEnough = LogUploader.getStrategy(LogUploader.this).canUpload();
                    if (isUploadTimeLongEnough) {
                        LogUtils.d("Alog will upload all : " + type);
                        LogFileUploader fileUploader = LogUploader.getUploader(LogUploader.this);
                        int uploadType = type;
                        Object[] objArr2 = {Integer.valueOf(uploadType)};
                        ChangeQuickRedirect changeQuickRedirect3 = LogFileUploader.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, fileUploader, changeQuickRedirect3, false, "3caf41dfed18b02811325343b5403a43", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr2, fileUploader, changeQuickRedirect3, false, "3caf41dfed18b02811325343b5403a43");
                        } else {
                            // The volume argument is 0 here, against DEFAULT_MOBILE_DATA_VOLUME in
                            // the other branch; tag is the uploader's own field.
                            fileUploader.upload(fileUploader.tag, 0L, uploadType);
                        }
                    } else {
                        LogUtils.d("Alog will upload file reached limited : " + type);
                        LogFileUploader fileUploader2 = LogUploader.getUploader(LogUploader.this);
                        int uploadType = type;
                        Object[] objArr3 = {Integer.valueOf(uploadType)};
                        ChangeQuickRedirect changeQuickRedirect4 = LogFileUploader.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr3, fileUploader2, changeQuickRedirect4, false, "56568820ab72b9e156fb0f27614785ee", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr3, fileUploader2, changeQuickRedirect4, false, "56568820ab72b9e156fb0f27614785ee");
                        } else {
                            fileUploader2.upload(fileUploader2.tag, AlogStrategy.DEFAULT_MOBILE_DATA_VOLUME, uploadType);
                        }
                    }
                } catch (Throwable th) {
                    LogUtils.log(getClass(), th);
                }
                return null;
            }

            @Override
            public final void onPostExecute(Void voidR) {
                Object[] objArr = {voidR};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b3d8aa2366efba08ba25a958e3fc3ad", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b3d8aa2366efba08ba25a958e3fc3ad");
                    return;
                }
                LogUtils.d("Alog onPostExecute");
                switch (type) {
                    case 0:
                        LogUploader.resetLocateUploading(LogUploader.this, false);
                        StringBuilder sb = new StringBuilder();
                        sb.append("uploading end : ");
                        sb.append(type);
                        LogUtils.d(sb.toString());
                        return;
                    case 1:
                        LogUploader.resetBleUploading(LogUploader.this, false);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("uploading end : ");
                        sb2.append(type);
                        LogUtils.d(sb2.toString());
                        return;
                    case 2:
                        LogUploader.resetAppListUploading(LogUploader.this, false);
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("uploading end : ");
                        sb3.append(type);
                        LogUtils.d(sb3.toString());
                        return;
                    default:
                        return;
                }
            }
        };
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = BackgroundTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, task, changeQuickRedirect3, false, "53552424d7e48a8be63d6e5aaab008a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, task, changeQuickRedirect3, false, "53552424d7e48a8be63d6e5aaab008a2");
        } else {
            // The task is turned into a Runnable and run on TaskExecutor2, so uploadType returns,
            // and releases its lock, while the upload is still in progress; the flag keeps other
            // calls for the same type out meanwhile.
            TaskExecutor2.getInstance().execute(task.toRunnable());
        }
    }

    /**
     * Returns true at once when BssidUtils.isBssidEnabled says so; otherwise the answer is
     * isMobileDataAllowed, which is also written to the debug log.
     */
    private boolean isUploadAllowed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean mobileDataAllowed = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "13e78abe7ab55d9c7cfffa1983c3492f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "13e78abe7ab55d9c7cfffa1983c3492f")).booleanValue();
        } else if (BssidUtils.isBssidEnabled(this.context)) {
            return true;
        } else {
            boolean isMobileDataAllowed = isMobileDataAllowed();
            StringBuilder sb = new StringBuilder();
            sb.append("Alog is mobile data:");
            if (isMobileDataAllowed) {
                mobileDataAllowed = true;
            }
            sb.append(mobileDataAllowed);
            LogUtils.d(sb.toString());
            return isMobileDataAllowed;
        }
    }

    /**
     * Both conditions must hold: LocationUtils must report a high-speed network connection and the
     * strategy must report mobile data quota left; without the connection the quota is not
     * checked.
     */
    private boolean isMobileDataAllowed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b34b299a01efacb7a9c34efa1c97b200", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b34b299a01efacb7a9c34efa1c97b200")).booleanValue();
        } else if (LocationUtils.isHighSpeedNetworkConnected(this.context)) {
            return this.strategy.isMobileDataQuotaAvailable();
        } else {
            return false;
        }
    }

    @Override
    public final void onUploadInfo(String info) {
        Object[] objArr = {info};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7b8a7988324770ad6adcc369474a8360", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7b8a7988324770ad6adcc369474a8360");
            return;
        }
        // prefs may still be null if construction found no preferences, so it is fetched again
        // before any edit.
        if (prefs == null) {
            prefs = ReporterPrefs.getPreferences();
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Alog receive alog upload info : ");
            sb.append(info);
            LogUtils.d(sb.toString());
            JSONObject json = new JSONObject(info);
            // Stays 0 when the key is absent, so such config never schedules an upload unless the
            // stored time is negative.
            long newUploadTime = 0;
            long lastTime = this.lastUploadTime;
            if (json.has("enable_point_to_point_upload")) {
                enablePointToPointUpload = json.getBoolean("enable_point_to_point_upload");
                prefs.edit().putBoolean("enable_point_to_point_upload", enablePointToPointUpload).apply();
            }
            if (json.has("upload_period")) {
                uploadPeriod = json.getInt("upload_period");
                prefs.edit().putInt("upload_period", uploadPeriod).apply();
            }
            if (json.has("log_last_upload_time")) {
                newUploadTime = json.getLong("log_last_upload_time");
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("new time is : ");
            sb2.append(newUploadTime);
            sb2.append("last time is : ");
            sb2.append(lastTime);
            LogUtils.d(sb2.toString());
            // A newer upload time from the config schedules a fresh upload.
            if (newUploadTime > lastTime) {
                uploadTimeUpdated = true;
                this.lastUploadTime = newUploadTime;
                // Posts the delayed type 2 upload before the new time is saved; the in-memory
                // lastUploadTime is already updated so a repeat of the same config is ignored.
                scheduleUpload(true);
                prefs.edit().putLong("log_last_upload_time", newUploadTime).apply();
                return;
            }
            uploadTimeUpdated = false;
        } catch (Throwable th) {
            LogUtils.log(th);
        }
    }

    /**
     * Carries one formatted log line to a background thread, where run passes it with the
     * instance's context and the type to LogFileWriter.
     */
    public static final class WriteLogTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final LogUploader logUploader;
        public final String logContent;
        public final int type;

        public WriteLogTask(LogUploader logUploader, String logContent, int type) {
            this.logUploader = logUploader;
            this.logContent = logContent;
            this.type = type;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27090d5a03a6dd97d860a8b88e5f785a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27090d5a03a6dd97d860a8b88e5f785a");
            } else {
                // getContext is needed because context is a private field of the enclosing class.
                LogFileWriter.write(LogUploader.getContext(this.logUploader), this.logContent, this.type);
            }
        }
    }
}

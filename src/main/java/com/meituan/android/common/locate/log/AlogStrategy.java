/*
 * Decides whether log files may be uploaded and keeps the daily upload counters. The constructor
 * loads the counters from the ReporterPrefs preferences and clears them when a new day has
 * started. The caller then asks canUpload, isMobileDataQuotaAvailable and
 * isReportFileCountWithinLimit before uploading. After an upload, onReportOneFileSuccess is called
 * once for each file, which updates only the fields in memory, and saveReportState is called once
 * per batch to write them back. Every method first asks PatchProxy.isSupport and, when it returns
 * true, returns whatever PatchProxy.accessDispatch gives instead of running its own body.
 */
package com.meituan.android.common.locate.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public final class AlogStrategy {

    /**
     * Passed to each PatchProxy.isSupport call together with a per-method hash string; the hook
     * decides whether the method's body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ALogStrategy ";
    private static final String LAST_REPORT_STAMPLE_KEY = "locate_alog_last_report_stample";
    private static final String HAS_REPORT_DATA_KEY = "PREF_KEY_HAS_REPORT_DATA";
    private static final String HAS_REPORT_FILE_COUNT_KEY = "PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT";
    private static final String LAST_RESET_COUNTER_TIME_KEY = "PREF_KEY_LAST_RESET_COUNTER_TIME";

    /**
     * 1 h = 3,600,000 ms. The field is public, static and not final, so other code can change the
     * gap; it is used as a strict threshold in isUploadTimeGapLongEnough.
     */
    public static long UPLOAD_TIME_GAP = 1 * 60 * 60 * 1000; //default 1h
    /**
     * Used as the fallback when "alog_upload_limit" is missing from the preferences.
     */
    public static int MAX_REPORT_FILE_COUNT = 100;
    public static int DEFAULT_ENTRY_COUNT = 30;

    public static long DEFAULT_MOBILE_DATA_VOLUME = 50 * 1024;
    public static int DEFAULT_LIMIT = 100;
    public static int DEFAULT_UPPER_LIMIT = 200;
    public static int DEFAULT_LOWER_LIMIT = 1;


    private Context context;
    /**
     * Caches the value last read by isAlogWriteEnabled; it is false until that method has run.
     */
    private boolean alogWriteEnabled = false;

    /**
     * The mobile-data allowance in bytes, derived from a preference stored in KB; the default of
     * 256 KB gives 262,144.
     */
    private long mobileDataVolume = 0;
    SharedPreferences sharedPreferences;
    /**
     * These three counters mirror preference keys and change only in memory until saveReportState
     * or resetCounterIfNewDay writes them.
     */
    long lastReportTimeStamp = 0;
    /**
     * The sum of the size arguments of files uploaded over mobile data since the last daily reset;
     * files sent without mobile data are not added.
     */
    long hasConsumeMobileDataSize = 0;
    long hasReportFileNumber = 0;
    /**
     * 0 means no reset has been recorded, which isSameDay treats as a different day, so the first
     * construction always resets.
     */
    private long lastResetCounterTime = 0;


    /**
     * The context is kept only for the null check in resetCounterIfNewDay.
     */
    public AlogStrategy(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d91a83ed774b7dfdf95999e83bbd5605", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d91a83ed774b7dfdf95999e83bbd5605");
            return;
        }
        this.context = context;
        this.sharedPreferences = ReporterPrefs.getPreferences();

        this.mobileDataVolume = this.sharedPreferences.getLong("alog_mobile_data_volumn", 256) * 1024;

        lastResetCounterTime = sharedPreferences.getLong(LAST_RESET_COUNTER_TIME_KEY, 0);
        lastReportTimeStamp = sharedPreferences.getLong(LAST_REPORT_STAMPLE_KEY, 0);
        hasReportFileNumber = sharedPreferences.getLong(HAS_REPORT_FILE_COUNT_KEY, 0);
        hasConsumeMobileDataSize = sharedPreferences.getLong(HAS_REPORT_DATA_KEY, 0);
        // Runs after all values are loaded, so counters left from an earlier day are zeroed before
        // any quota or count check can read them.
        resetCounterIfNewDay();
        LogUtils.d(TAG + "init result:" + toString());
    }

    /**
     * Public so that a long-lived instance can be reset again after midnight. Example: a last
     * reset at 23:50 and a call at 00:10 the next day fall on different days, so the counters are
     * zeroed, while a call at 23:59 the same day returns early.
     */
    public final void resetCounterIfNewDay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b14a0c0350df7da297379f5ae5ae1082", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b14a0c0350df7da297379f5ae5ae1082");
            return;
        }
        if (context == null || sharedPreferences == null) {
            return;
        }
        try {
            //如果是同一天
            if (isSameDay(lastResetCounterTime)) {
                return;
            }
        } catch (Throwable e) {
            //如果距上次重置已超过24小时，则重置mHasConsumeMobileDataSize和HAS_REPORT_FILE_COUNT
            if (System.currentTimeMillis() - lastResetCounterTime < 24 * 60 * 60 * 1000L) {
                return;
            }
        }
        LogUtils.d(TAG + "is new day,reset counter");

        hasConsumeMobileDataSize = 0;
        hasReportFileNumber = 0;
        lastResetCounterTime = System.currentTimeMillis();

        // All three values go into one asynchronous apply(). lastReportTimeStamp is not touched,
        // so a reset does not reopen the upload gap.
        sharedPreferences.edit()
                .putLong(HAS_REPORT_DATA_KEY, hasConsumeMobileDataSize)
                .putLong(HAS_REPORT_FILE_COUNT_KEY, hasReportFileNumber)
                .putLong(LAST_RESET_COUNTER_TIME_KEY, lastResetCounterTime)
                .apply();
    }

    /**
     * The LogUploader.uploadTimeUpdated flag bypasses the time gap entirely. Quota, file count and
     * the enable flags are separate checks that the caller must make.
     */
    public final boolean canUpload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f38783856af97e78ad872e327896706d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f38783856af97e78ad872e327896706d")).booleanValue();
        }
        if (LogUploader.uploadTimeUpdated) {
            return true;
        }
        return isUploadTimeGapLongEnough();
    }

    private boolean isUploadTimeGapLongEnough() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0e39a2957a82a37bac3cfb12b66252d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0e39a2957a82a37bac3cfb12b66252d")).booleanValue();
        }
        // Strictly greater: with a last report at T and the default gap, uploading is allowed from
        // T + 3,600,001 ms. A stored timestamp of 0 lets the first check pass.
        boolean enable = System.currentTimeMillis() - lastReportTimeStamp > UPLOAD_TIME_GAP;
        LogUtils.d(TAG + "isUploadTimeGapLongEnough " + enable);
        return enable;
    }

    public final boolean isAlogWriteEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9b6dff83a70001b33ce1b923c5cd4ad", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9b6dff83a70001b33ce1b923c5cd4ad")).booleanValue();
        }
        if (sharedPreferences == null)
            return false;
        // The preference is re-read on each call, so a changed flag takes effect without building
        // a new instance; a missing key means enabled.
        alogWriteEnabled = sharedPreferences.getBoolean("enable_alog_write", true);
        return alogWriteEnabled;
    }

    private boolean isAlogUploadEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96c7e93907e1e5e21004b5c7f2960235", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96c7e93907e1e5e21004b5c7f2960235")).booleanValue();
        }
        if (sharedPreferences == null)
            return false;
        return sharedPreferences.getBoolean("enable_alog_upload", true);
    }

    public final boolean isMobileDataQuotaAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30c9b9eff10ba57917c18d8c654bfbac", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30c9b9eff10ba57917c18d8c654bfbac")).booleanValue();
        }
        LogUtils.d(TAG + "configed data:" + this.mobileDataVolume + " has consume:" + hasConsumeMobileDataSize);
        // The quota is checked before an upload, so the last allowed file can go past it. Example:
        // with a quota of 262,144 and 262,000 used, a 10,000-byte file is still allowed and the
        // total becomes 272,000.
        return hasConsumeMobileDataSize < this.mobileDataVolume;
    }

    public final boolean isReportFileCountWithinLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab4319b4c78669f4ef4b097a631bf6c3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab4319b4c78669f4ef4b097a631bf6c3")).booleanValue();
        }
        int limit = sharedPreferences.getInt("alog_upload_limit", MAX_REPORT_FILE_COUNT);
        LogUtils.d(TAG + "report file count:" + hasReportFileNumber + " limit:" + limit);
        // The check is <, so no upload starts once the count has reached the limit.
        return hasReportFileNumber < limit;
    }

    public final void onReportOneFileSuccess(long size, boolean isMobileData) {
        if (PatchProxy.isSupport(new Object[]{new Long(size), new Byte(isMobileData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "922ae38a74843e74e7e672141ab95397", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(size), new Byte(isMobileData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "922ae38a74843e74e7e672141ab95397");
            return;
        }
        LogUtils.d(TAG + "onReportOneFileSuccess");
        // The gap is measured from the most recent successful file, not from the start of the
        // batch.
        lastReportTimeStamp = System.currentTimeMillis();
        // Every file counts toward the file limit, but only mobile-data files count toward the
        // data quota.
        hasReportFileNumber += 1;
        if (isMobileData) {
            hasConsumeMobileDataSize += size;
            LogUtils.d(TAG + "mHasConsumeMobileDataSize " + hasConsumeMobileDataSize);
        }
    }

    /**
     * 注意，此为批量回调
     */
    public final void saveReportState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "681ce4f8b293443cc5a0db5966e472f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "681ce4f8b293443cc5a0db5966e472f6");
            return;
        }
        LogUtils.d(TAG + "onReportBatchFilesOK" + toString());
        // The counters and the last report time are written together. lastResetCounterTime is left
        // out because only resetCounterIfNewDay changes it. Increments made by
        // onReportOneFileSuccess but never saved are lost if the instance goes away, and the next
        // constructor reloads the older values.
        sharedPreferences.edit()
                .putLong(HAS_REPORT_DATA_KEY, hasConsumeMobileDataSize)
                .putLong(HAS_REPORT_FILE_COUNT_KEY, hasReportFileNumber)
                .putLong(LAST_REPORT_STAMPLE_KEY, lastReportTimeStamp)
                .apply();
    }

    /**
     * Compares day-of-year and year in the default time zone. Checking the year keeps dates
     * exactly a year apart, such as 5 March in two different years, from counting as the same day.
     */
    private static boolean isSameDay(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "fcca7b52143640b45dfee8270e01de7a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "fcca7b52143640b45dfee8270e01de7a")).booleanValue();
        }
        // 0 is the unset value, so the result is false and the caller resets.
        if (timeStamp == 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_YEAR);//获取当前时间的日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);//基准时间
        int baseDay = calendar.get(Calendar.DAY_OF_YEAR);//基准时间的日期
        return today == baseDay && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
    }

    @Override
    public final String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1648f26bb1d506699d1c87e31db09f8a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1648f26bb1d506699d1c87e31db09f8a");
        }
        return "ALogStrategy{" +
                "mLastReportTimeStample=" + lastReportTimeStamp +
                ", mHasConsumeMobileDataSize=" + hasConsumeMobileDataSize +
                ", mHasReportFileNumber=" + hasReportFileNumber +
                ", mLastTimeResetCounter=" + lastResetCounterTime +
                '}';
    }
}

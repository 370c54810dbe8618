package com.meituan.android.common.kitefly;

/**
 * Reporter side of KiteFly: callbacks that hear about each report (type, level, message), run later
 * through ReporterCallbackTask.
 */
public final class KiteflyReporter {
    private KiteflyReporter() {
    }

    public interface ReporterCallback {
        void onReport(int type, int level, String message);

        static void dispatch(ReporterCallback callback, int type, int level, String message) {
            if (callback != null) {
                callback.onReport(type, level, message);
            }
        }
    }
}

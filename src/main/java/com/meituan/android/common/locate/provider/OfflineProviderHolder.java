/*
 * Static registry for three offline-locating collaborators: the callback, the locator and the log
 * writer. Nothing is created here, so each getter returns null until its setter runs, and a later
 * set replaces the value for every caller.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.android.common.locate.offline.OfflineLocateCallback;
import com.meituan.android.common.locate.offline.OfflineLocator;
import com.meituan.android.common.locate.offline.OfflineLogWriter;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Offline provider.
 */
public final class OfflineProviderHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback for offline locating.
     */
    public static OfflineLocateCallback offlineDatabase;

    /**
     * Offline locate provider.
     */
    public static OfflineLocator offlineLocator;


    /**
     * Offline log for locating.
     */
    public static OfflineLogWriter offlineReporter;

    public static OfflineLocateCallback getOfflineDatabase() {
        return offlineDatabase;
    }

    /**
     * The parameter shadows the static field, so the class-qualified name is what makes the
     * assignment reach the field; the other setters rely on the same form.
     */
    public static void setOfflineDatabase(OfflineLocateCallback offlineDatabase) {
        OfflineProviderHolder.offlineDatabase = offlineDatabase;
    }

    public static OfflineLocator getOfflineLocator() {
        return offlineLocator;
    }

    public static void setOfflineLocator(OfflineLocator offlineLocator) {
        OfflineProviderHolder.offlineLocator = offlineLocator;
    }

    public static OfflineLogWriter getOfflineReporter() {
        return offlineReporter;
    }

    public static void setOfflineReporter(OfflineLogWriter offlineReporter) {
        OfflineProviderHolder.offlineReporter = offlineReporter;
    }
}

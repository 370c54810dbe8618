/*
 * Holds one MonitorImpl, built lazily on the first getClient call, and forwards pv reports to it.
 * reportPv catches any Throwable from building the client or from sending. It logs the stack trace
 * and returns, so a failed report never reaches the caller.
 */
package com.meituan.qcs.r.android.report;

import android.util.Log;

import com.dianping.monitor.impl.MonitorImpl;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The app's one cat monitor client (app id 263), made on first use; reports never throw back.
 */
public final class CatReportClient {
    public static ChangeQuickRedirect changeRedirect;
    private static final CatReportClient INSTANCE = new CatReportClient();
    private MonitorImpl client;

    public static CatReportClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two threads arriving first cannot each build a client; later calls return
     * the same one.
     */
    public synchronized MonitorImpl getClient() {
        if (client == null) {
            client = new MonitorImpl(AppContext.context, 263);
        }
        return client;
    }

    public void reportPv(long time, String command, int network, int tunnel, int code, int requestBytes,
                         int responseBytes, int responseTime, String ip, String extra, int samplingRate) {
        try {
            // The arguments go to pv4 unchanged and in the same order.
            getClient().pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extra, samplingRate);
        } catch (Throwable throwable) {
            QcsLogger.log("CatReportClient", Log.getStackTraceString(throwable));
        }
    }
}

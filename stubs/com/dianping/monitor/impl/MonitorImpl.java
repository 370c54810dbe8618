// Stand-in for the CAT-style monitoring SDK's reporter (a host service): pv4 records each
// command's counters in memory, tagged with the app id, app name and version the subclass gives,
// instead of sending them to the monitoring server.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MonitorImpl {
    public static boolean DEBUG = false;

    /** One recorded pv4 call. */
    public static final class Record {
        public final String appId;
        public final String command;
        public final int code;
        public final int[] values;

        Record(String appId, String command, int code, int[] values) {
            this.appId = appId;
            this.command = command;
            this.code = code;
            this.values = values;
        }
    }

    private static final List<Record> RECORDS = new ArrayList<>();
    protected final Context context;
    private final int appIdNumber;

    public MonitorImpl(Context context) {
        this(context, 0);
    }

    public MonitorImpl(Context context, int appId) {
        this.context = context;
        this.appIdNumber = appId;
    }

    protected int getAppVersionCode() {
        return 0;
    }

    public String getAppId() {
        return String.valueOf(appIdNumber);
    }

    protected String getAppName() {
        return "";
    }

    protected boolean enableFatalQOS() {
        return false;
    }

    public String getUnionid() {
        return "";
    }

    /** Records one command: time, command, network, tunnel, code, request/response bytes, response time, ip, extra. */
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes,
                    int responseBytes, int responseTime, String ip, String extra) {
        if (command == null || command.isEmpty()) {
            return;
        }
        synchronized (RECORDS) {
            RECORDS.add(new Record(getAppId(), command, code, new int[] {requestBytes, responseBytes, responseTime}));
        }
    }

    /** Records one command without ip and extra. */
    public void pv(long time, String command, int network, int tunnel, int code, int requestBytes,
                   int responseBytes, int responseTime) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, "", "");
    }

    /** The same with a sampling rate in percent; 0 or less records nothing. */
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes,
                    int responseBytes, int responseTime, String ip, String extra, int samplingRate) {
        if (samplingRate > 0) {
            pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extra);
        }
    }

    /** What has been recorded so far (for inspection). */
    public static List<Record> records() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}

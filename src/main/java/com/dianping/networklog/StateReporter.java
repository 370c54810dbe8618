package com.dianping.networklog;

/** Records the log-state flag the network log settled on, as a log record of type 2. */
public final class StateReporter {
    public static final class Holder {
        public static final StateReporter instance = new StateReporter();
    }

    private volatile int lastFlag = -1;

    public void report(int flag) {
        lastFlag = flag;
        CrashReport.record("log_flag=" + flag, 2);
    }

    public int getLastFlag() {
        return lastFlag;
    }
}

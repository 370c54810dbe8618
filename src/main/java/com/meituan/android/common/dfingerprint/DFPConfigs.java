package com.meituan.android.common.dfingerprint;

/** Settings of the device-fingerprint reporting. */
public final class DFPConfigs {
    /** True until the first fingerprint id of this process has been received. */
    public static volatile boolean isDfpidFirst = true;
    /** Base URL of the fingerprint service; a setting, pointed at this machine by default. */
    public static volatile String serverUrl = "http://127.0.0.1:8418";

    private DFPConfigs() {
    }
}

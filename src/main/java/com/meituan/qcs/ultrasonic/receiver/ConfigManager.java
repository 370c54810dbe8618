package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.robust.ChangeQuickRedirect;

/** Fetches the receiver's remote config (per hash key and code length) and tells its listener. */
public final class ConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Told when a new config arrived. */
    public interface Listener {
        void onConfigChanged(UltrasonicConfig.Config config);
    }

    /** The remote-config type the receiver's config is published under. */
    public final String hornType = "qcs_ultrasonic_receiver";
}

package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the receiver's remote config (per hash key and code length) and tells its listener. */
public final class ConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Told when a new config arrived. */
    public interface Listener {
        void onConfigChanged(UltrasonicConfig.Config config);
    }

    /** The remote-config type the receiver's config is published under. */
    public final String hornType = "qcs_ultrasonic_receiver";

    /** The remote-config callback of ConfigManager: parses the config and hands it to the listener. */
    public static final class HornConfigCallback implements HornCallback {
        private final ConfigManager owner;
        private final ConfigManager.Listener listener;

        public HornConfigCallback(ConfigManager owner, ConfigManager.Listener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onChanged(boolean enable, String result) {
            if (!enable || result == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                UltrasonicConfig.Config config = new UltrasonicConfig.Config();
                config.codeLength = json.optInt("codeLength", config.codeLength);
                config.sampleRate = json.optInt("sampleRate", config.sampleRate);
                UltrasonicConfig.getInstance().config = config;
                if (listener != null) {
                    listener.onConfigChanged(config);
                }
            } catch (JSONException e) {
                UltrasonicReporter.reportError(owner.hornType + " bad config: " + e.getMessage());
            }
        }
    }
}

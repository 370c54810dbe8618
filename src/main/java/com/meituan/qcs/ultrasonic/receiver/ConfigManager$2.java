package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.android.common.horn.HornCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The remote-config callback of ConfigManager: parses the config and hands it to the listener. */
public final class ConfigManager$2 implements HornCallback {
    private final ConfigManager owner;
    private final ConfigManager.Listener listener;

    public ConfigManager$2(ConfigManager owner, ConfigManager.Listener listener) {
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

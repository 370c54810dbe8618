/*
 * Serves the voice module's settings by reading fields of the remote config on each call. The
 * audio config is the object AudioConfig.getInstance returns, with its sample rate overwritten
 * from the remote config.
 */
package com.meituan.qcs.r.android.moduleconfig.xvoice;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.xvoice.api.VoiceApi;
import com.meituan.rtmp.audio.AudioConfig;

/**
 * The voice recording's settings, from the remote config.
 */
public final class XVoiceConfigImpl implements VoiceApi {

    /**
     * Looked up anew on every call, so each getter reflects the config as it stands at that
     * moment.
     */
    private static RemoteConfig config() {
        return ConfigManager.getInstance().getConfig();
    }

    @Override
    public AudioConfig getAudioConfig() {
        AudioConfig audioConfig = AudioConfig.getInstance();
        // Writes into the object getInstance returned before handing it back, so the caller gets
        // the remote sample rate.
        audioConfig.sampleRate = config().sampleRate;
        return audioConfig;
    }

    @Override
    public boolean isSonicOn() {
        return config().ultrasonicOn;
    }

    @Override
    public boolean isTapeSwitchOn() {
        return config().tapeSwitchOn;
    }

    @Override
    public long getCancelStopDelay() {
        // Returned as the remote config holds it, with no unit conversion.
        return config().xvoiceCancelStopDelay;
    }

    @Override
    public long getNotPayedStopDelay() {
        return config().xvoiceNotPayedStopDelay;
    }
}

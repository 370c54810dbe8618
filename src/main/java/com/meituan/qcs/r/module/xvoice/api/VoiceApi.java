package com.meituan.qcs.r.module.xvoice.api;

import com.meituan.rtmp.audio.AudioConfig;

/**
 * What the voice recording asks the app: audio settings, switches and stop delays (ms).
 */
public interface VoiceApi {
    AudioConfig getAudioConfig();

    boolean isSonicOn();

    boolean isTapeSwitchOn();

    long getCancelStopDelay();

    long getNotPayedStopDelay();
}

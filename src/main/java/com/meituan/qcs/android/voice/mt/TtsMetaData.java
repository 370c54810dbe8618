package com.meituan.qcs.android.voice.mt;

import com.meituan.qcs.android.voice.base.player.AudioConfig;

/**
 * The embedded TTS SDK's client credentials and the device id MtTtsPlayer builds it with.
 */
public final class TtsMetaData extends AudioConfig {
    public String appKey;
    public String appSecret;
    public String uuid;

    public TtsMetaData(String appKey, String appSecret, String uuid) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.uuid = uuid;
    }
}

/*
 * Holds the TTS playback settings that MtTtsPlayer copies into each TTSConfig: cache time, speed,
 * and the inherited volume and voice name.
 */
package com.meituan.qcs.android.voice.mt;

import com.meituan.qcs.android.voice.base.player.PlayerSettings;
import com.meituan.robust.ChangeQuickRedirect;

public final class TtsSettings extends PlayerSettings {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 缓存时间
     */
    public int cacheTime;
    /**
     * 语速
     */
    public int speed;

    /**
     * Keeps all three arguments and uses the "xiaomei" voice, the same name MtTtsPlayer falls back
     * to when no settings are set.
     */
    public TtsSettings(int cacheTime, int speed, int volume) {
        this.cacheTime = cacheTime;
        this.speed = speed;
        this.volume = volume;
        this.voiceName = "xiaomei";
    }

    /**
     * Only voiceName is taken from the arguments; the other values are fixed defaults.
     */
    public TtsSettings(int cacheTime, int speed, int volume, String voiceName) {
        this.cacheTime = 70;
        this.speed = 40;
        this.volume = 100;
        this.voiceName = voiceName;
    }
}

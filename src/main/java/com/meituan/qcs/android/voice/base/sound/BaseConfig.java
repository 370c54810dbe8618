package com.meituan.qcs.android.voice.base.sound;

/**
 * Listener of one sound a player plays.
 */
public interface BaseConfig {
    void onReady(SoundInfo sound);

    void onStart(SoundInfo sound);

    void onEnd(SoundInfo sound);

    void onError(String playerTag, SoundInfo sound, int code, String message);
}

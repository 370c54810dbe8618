/*
 * Callbacks for one AudioSource's playback. AbstractSoundsPlayer calls onPlayPrepare, then
 * onPlayStart when the first part starts, then onTotalPlayFinish or onPlayError;
 * QcsSoundsPlayerHandler may call onPlayError alone.
 */
package com.meituan.qcs.android.voice.base;

import com.meituan.qcs.android.voice.base.sound.AudioSource;

/**
 * Told how the playing of one announcement goes.
 */
public interface AudioPacket {
    void onPlayPrepare(AudioSource audioSource);

    void onPlayError(AudioSource audioSource, String id, int code, String message);

    void onPlayStart(AudioSource audioSource);

    void onTotalPlayFinish(AudioSource audioSource);

    void onPlayCancel(AudioSource audioSource);

    void onPlayInterrupt(AudioSource audioSource);
}

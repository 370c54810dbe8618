package com.meituan.qcs.r.android.sound;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Holds the audio service for the app's voice and logs the media volume at start.
 */
public final class SoundManager {
    private static AudioManager audioManager;

    private SoundManager() {
    }

    public static void init(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            QcsLogger.info("SoundManager", "media volume " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    + "/" + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
    }
}

package com.meituan.qcs.r.android.sound;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.player.AudioPacket;
import com.meituan.qcs.android.voice.mt.MtTtsPlayer;
import com.meituan.qcs.android.voice.mt.TtsMetaData;
import com.meituan.qcs.android.voice.mt.TtsSettings;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.tenant.android.R;
import com.meituan.uuid.GetUUID;

/**
 * Holds the audio service for the app's voice and logs the media volume at start; sets up the
 * embedded-engine speech player and, once it is ready, hands the app's announcements to it.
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
        installTtsPlayer(context);
    }

    static void installTtsPlayer(Context context) {
        final MtTtsPlayer player = new MtTtsPlayer();
        // The speech SDK's client credentials are the app's settings (res/values/qcsother-voice.xml).
        player.setMetaData(new TtsMetaData(context.getString(R.string.mt_tts_client_id),
                context.getString(R.string.mt_tts_client_secret), GetUUID.getInstance().getUUID(context)));
        player.setSettings(new TtsSettings(70, 40, 100));
        player.initialize(context, new AudioPacket() {
            @Override
            public void onInitSuccess() {
                QcsSoundsPlayerHandler.getInstance().setPlayer(player);
            }

            @Override
            public void onInitFailed(int code, String message) {
                QcsLogger.info("SoundManager", "tts player not ready: " + code + " " + message);
            }
        });
    }
}

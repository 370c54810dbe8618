/*
 * Turns the handler's whole-announcement play call into the subclass's per-piece play. Each Part
 * becomes a SoundInfo, and the end of one piece starts the next, so parts play strictly one after
 * another. The announcement's callback hears prepare, the first part's start, and then either the
 * finish after the last part or the first error, after which no further parts play.
 */
package com.meituan.qcs.android.voice.base.player;

import android.content.Context;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.android.voice.base.sound.BaseConfig;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

/**
 * A sound player (an engine behind it). Set metadata and settings, then initialize; it plays
 * SoundInfo pieces, and as the app's QcsSoundsPlayerHandler player it plays an announcement's parts
 * in order, telling the announcement's callback of its start, its end or its first error.
 */
public abstract class AbstractSoundsPlayer implements QcsSoundsPlayerHandler.Player {

    public abstract void initialize(Context context, AudioPacket audioPacket);

    public abstract void setMetaData(AudioConfig config);

    public abstract void setSettings(PlayerSettings settings);

    public abstract void play(SoundInfo sound, BaseConfig listener);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract String getTag();

    public abstract void onProgress(int progress);

    @Override
    public void play(AudioSource audioSource) {
        if (audioSource.callback != null) {
            audioSource.callback.onPlayPrepare(audioSource);
        }
        playPart(audioSource, 0);
    }

    /**
     * The step to the next part comes from the subclass calling onEnd, not from a loop. An index
     * past the last part ends with onTotalPlayFinish, so an empty announcement gets prepare and
     * finish but no start. With two parts: playPart(0) then onEnd gives playPart(1), whose onEnd
     * gives playPart(2), which finishes.
     */
    private void playPart(final AudioSource audioSource, final int index) {
        final com.meituan.qcs.android.voice.base.AudioPacket callback = audioSource.callback;
        if (index >= audioSource.parts.size()) {
            if (callback != null) {
                callback.onTotalPlayFinish(audioSource);
            }
            return;
        }
        AudioSource.Part part = audioSource.parts.get(index);
        play(new SoundInfo(part.type, part.content), new BaseConfig() {
            @Override
            public void onReady(SoundInfo sound) {
            }

            @Override
            public void onStart(SoundInfo sound) {
                // Only the first part reports a start, so a multi-part announcement starts once.
                if (index == 0 && callback != null) {
                    callback.onPlayStart(audioSource);
                }
            }

            @Override
            public void onEnd(SoundInfo sound) {
                playPart(audioSource, index + 1);
            }

            @Override
            public void onError(String playerTag, SoundInfo sound, int code, String message) {
                if (callback != null) {
                    callback.onPlayError(audioSource, playerTag, code, message);
                }
            }
        });
    }
}

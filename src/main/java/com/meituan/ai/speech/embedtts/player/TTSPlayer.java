/*
 * Speaks a text in two phases. play() marks the player as synthesising and asks TTSManager to
 * synthesise the text for playback. When TTSManager reports enough data buffered, startPlayback()
 * starts a "tts_play" thread. That thread pulls PCM from the manager into an AudioTrack until the
 * data ends or the thread is interrupted, then reports the outcome and asks the manager for its
 * next play task. pause, resume and stop act on the track and the thread from the caller's thread,
 * so the shared fields are volatile.
 */
package com.meituan.ai.speech.embedtts.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.meituan.ai.speech.embedtts.TTSConfig;
import com.meituan.ai.speech.embedtts.TTSManager;

/**
 * Speaks a text: asks TTSManager to synthesise it for playing and, once enough is buffered, reads
 * the PCM (16 kHz mono 16-bit) into an AudioTrack until the end. Status: 0 idle, 1 synthesising,
 * 2 playing, 3 paused.
 */
public class TTSPlayer {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_SYNTHESISING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSED = 3;
    /**
     * openTrack uses this rate with mono 16-bit samples, so one second of audio is 16000 × 2 =
     * 32000 bytes.
     */
    static final int SAMPLE_RATE = 16000;

    private volatile int status = STATUS_IDLE;
    private volatile AudioTrack track;
    private volatile Thread playThread;

    /**
     * Package-private, so apps obtain a player through Builder.
     */
    TTSPlayer() {
    }

    public int getTtsStatus() {
        return status;
    }

    public void play(String clientId, String text, TTSConfig config, final TTSPlayerCallback callback) {
        TTSManager manager = TTSManager.getInstance();
        // Without a built manager the request fails at once with 100500, and status is left
        // unchanged.
        if (manager == null) {
            if (callback != null) {
                callback.onFailed(100500, "TTSManager not built");
            }
            return;
        }
        status = STATUS_SYNTHESISING;
        if (callback != null) {
            callback.onBuffer();
        }
        manager.translateAndPlayVoice(clientId, text, config, new PlayCallback() {
            @Override
            public void onReadyToPlay(String segmentId) {
                startPlayback(segmentId, callback);
            }

            @Override
            public void onError(String segmentId, int code, String message) {
                status = STATUS_IDLE;
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        });
    }

    void startPlayback(final String segmentId, final TTSPlayerCallback callback) {
        final TTSManager manager = TTSManager.getInstance();
        if (manager == null) {
            return;
        }
        // onReady runs on the thread that delivered onReadyToPlay; every later callback runs on
        // the play thread.
        if (callback != null) {
            callback.onReady();
        }
        Thread t = new Thread(() -> {
            // openTrack can return null; the loop then still drains the data and forwards it to
            // the callback, with no sound.
            AudioTrack at = openTrack();
            track = at;
            status = STATUS_PLAYING;
            if (callback != null) {
                callback.onStart();
            }
            byte[] buffer = new byte[4096];
            int ret = 0;
            while (!Thread.currentThread().isInterrupted()) {
                // A positive ret is the number of bytes filled, a return of 0 polls again at once,
                // and a negative value ends the loop.
                ret = manager.getVoiceData(segmentId, buffer);
                if (ret > 0) {
                    if (at != null) {
                        at.write(buffer, 0, ret);
                    }
                    if (callback != null) {
                        callback.onDataSynthesised(buffer, ret);
                    }
                } else if (ret < 0) {
                    break;
                }
            }
            releaseTrack();
            // The interrupt flag is still set after the loop, which lets a stop() be told apart
            // from the data running out.
            boolean stopped = Thread.currentThread().isInterrupted();
            status = STATUS_IDLE;
            if (callback != null) {
                if (stopped) {
                    callback.onStop();
                } else if (ret < -2) {
                    callback.onFailed(ret, "synthesis failed");
                } else {
                    callback.onEnd();
                }
            }
            // Runs after every outcome, stop and failure included, so the manager can move on to
            // its next queued task.
            manager.performNextPlayTask();
        }, "tts_play");
        playThread = t;
        t.start();
    }

    private AudioTrack openTrack() {
        try {
            int min = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // The buffer is at least 4096 bytes, which is 2048 samples or 128 ms at 16 kHz.
            AudioTrack at = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
            at.play();
            return at;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void releaseTrack() {
        AudioTrack at = track;
        // Cleared before stopping, so pause and resume already find no track while it is being
        // released.
        track = null;
        if (at != null) {
            try {
                at.stop();
            } catch (IllegalStateException ignored) {
                // not playing
            }
            at.release();
        }
    }

    public void pause() {
        AudioTrack at = track;
        // Pausing is allowed only while playing, and resume only while paused, so repeated calls
        // have no effect.
        if (at != null && status == STATUS_PLAYING) {
            at.pause();
            status = STATUS_PAUSED;
        }
    }

    public void resume() {
        AudioTrack at = track;
        if (at != null && status == STATUS_PAUSED) {
            at.play();
            status = STATUS_PLAYING;
        }
    }

    public void stop() {
        Thread t = playThread;
        playThread = null;
        if (t != null) {
            // Interrupting ends the loop after its current read; the play thread then calls onStop
            // and sets status to idle again.
            t.interrupt();
        }
        TTSManager manager = TTSManager.getInstance();
        if (manager != null) {
            manager.stopPlayVoice();
        }
        status = STATUS_IDLE;
    }

    public static class Builder {
        public TTSPlayer build() {
            return new TTSPlayer();
        }
    }
}

/*
 * Tracks whether the recorder holds audio focus and recovers it on demand. requestFocus and
 * onAudioFocusChange keep the held and lost flags opposite, and isActive exposes lost.
 * checkHoldFocus asks for focus again while it is lost. Once focus is granted, it restarts the
 * muxer's microphone with the record source taken from the BaseConfig.
 */
package com.meituan.rtmp.focus;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.rtmp.AudioMuxer;
import com.meituan.rtmp.BaseConfig;
import com.meituan.rtmp.RecordOptions;
import com.meituan.rtmp.StreamConfig;
import com.meituan.rtmp.base.report.XVoiceLogger;

/**
 * Asks the system for audio focus while a stream records. When another app takes it, isActive
 * turns true; checkHoldFocus asks again and restarts the microphone (up to focusRetryMax times,
 * unless focusClose is set).
 */
public class FocusController implements FocusHandler, AudioManager.OnAudioFocusChangeListener {
    protected final AudioMuxer muxer;
    protected AudioManager audioManager;
    protected RecordOptions options;
    private volatile boolean lost;
    private volatile boolean held;
    private String streamId;
    private boolean closed;
    private int retryMax = 3;
    private int retries;
    private int recordSource = -1;

    public FocusController(AudioMuxer muxer) {
        this.muxer = muxer;
    }

    @Override
    public void init(Context context, RecordOptions options) {
        this.options = options;
        if (context != null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    protected int focusGain() {
        return AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    }

    @Override
    public void requestFocus() {
        // With focusClose set, or with no AudioManager from init, no request is made and the flags
        // stay as they were.
        if (closed || audioManager == null) {
            return;
        }
        int r = audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, focusGain());
        held = r == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        lost = !held;
    }

    @Override
    public void abandon() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        held = false;
        lost = false;
        retries = 0;
    }

    @Override
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    @Override
    public void applyConfig(BaseConfig config) {
        if (config != null) {
            recordSource = config.recordSource;
        }
    }

    @Override
    public void applyConfig(StreamConfig config) {
        if (config != null) {
            closed = config.focusClose;
            // A focusRetryMax of zero or less keeps the current limit, which is 3 by default.
            if (config.focusRetryMax > 0) {
                retryMax = config.focusRetryMax;
            }
        }
    }

    @Override
    public void checkHoldFocus() {
        // retries is reset only by abandon. With the default limit of 3, a fourth check after
        // three failed requests does nothing until focus is abandoned.
        if (closed || !lost || retries >= retryMax) {
            return;
        }
        retries++;
        requestFocus();
        if (held) {
            XVoiceLogger.logAudio("focus regained, restart record, streamId : " + streamId);
            muxer.restartAudioRecord(recordSource);
        }
    }

    @Override
    public boolean isActive() {
        return lost;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // AudioManager's loss codes are negative (loss, transient loss, and transient loss that
        // may duck) and its gain codes positive, so any loss marks focus as lost.
        lost = focusChange < 0;
        held = !lost;
    }
}

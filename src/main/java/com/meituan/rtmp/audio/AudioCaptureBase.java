/*
 * Wraps one android.media.AudioRecord that gets its settings from configure. Its life runs through
 * getRecordState (open and start), then stopRecord and releaseRecord. getRecordState returns one
 * of three state codes that the isState helpers test, and sets running only when the record really
 * reached RECORDSTATE_RECORDING. isRecording needs both that flag and the live recording state,
 * while isRunning reports the flag alone. The record sits in a volatile field, so other threads
 * read the current instance.
 */
package com.meituan.rtmp.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * The microphone (android.media.AudioRecord) behind a recorder: opens it for a source and
 * format, starts it, and reports its state: STATE_RECORDING, STATE_READY (opened, not recording)
 * or STATE_FAILED.
 */
public abstract class AudioCaptureBase {
    public static final int STATE_FAILED = -1;
    public static final int STATE_READY = 1;
    public static final int STATE_RECORDING = 3;

    protected volatile AudioRecord audioRecord;
    protected volatile boolean running;
    protected int sampleRate = 16000;
    protected boolean stereo;
    protected int audioSource = MediaRecorder.AudioSource.MIC;
    protected int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int recordSource = -1;

    /**
     * A sampleRate of zero or less keeps the previous rate. The other settings always replace
     * theirs and take effect at the next getRecordState.
     */
    public void configure(int sampleRate, boolean stereo, int audioSource, int audioFormat) {
        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
        }
        this.stereo = stereo;
        this.audioSource = audioSource;
        this.audioFormat = audioFormat;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isRecording() {
        AudioRecord r = audioRecord;
        return running && r != null && r.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    public int getRecordSource() {
        return recordSource;
    }

    protected int getDefaultRecordState() {
        return getRecordState(audioSource);
    }

    /** Opens the microphone for source and starts it; the state it reached. */
    @SuppressLint("MissingPermission")
    protected int getRecordState(int source) {
        recordSource = source;
        try {
            // Frees any earlier record first, so repeated calls never hold two microphones open.
            releaseRecord();
            int channel = stereo ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int min = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat);
            // getMinBufferSize returns a negative error code for an unsupported format, so taking
            // the max with 4096 also keeps the buffer size valid. For example, a minimum of 1280
            // bytes becomes 4096.
            AudioRecord r = new AudioRecord(source, sampleRate, channel, audioFormat, Math.max(min, 4096));
            audioRecord = r;
            // The record stays in audioRecord even when it failed to initialise, so resetRecord or
            // the next call still releases it.
            if (r.getState() != AudioRecord.STATE_INITIALIZED) {
                return STATE_FAILED;
            }
            r.startRecording();
            if (r.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                running = true;
                return STATE_RECORDING;
            }
            // Started but not recording: running stays false, so isRunning and isRecording both
            // report false.
            return STATE_READY;
        } catch (RuntimeException e) {
            return STATE_FAILED;
        }
    }

    protected boolean isStateReady(int state) {
        return state == STATE_READY;
    }

    protected boolean isStateRecording(int state) {
        return state == STATE_RECORDING;
    }

    protected boolean isStateFailed(int state) {
        return state == STATE_FAILED;
    }

    protected void stopRecord() {
        running = false;
        AudioRecord r = audioRecord;
        if (r != null) {
            try {
                r.stop();
            } catch (IllegalStateException ignored) {
                // it was not recording
            }
        }
    }

    protected void releaseRecord() {
        AudioRecord r = audioRecord;
        audioRecord = null;
        if (r != null) {
            r.release();
        }
    }

    /** Stops and frees the microphone so the next state query opens it afresh. */
    protected void resetRecord() {
        stopRecord();
        releaseRecord();
    }
}

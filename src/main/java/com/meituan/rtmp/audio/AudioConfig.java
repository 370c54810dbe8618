package com.meituan.rtmp.audio;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/** Capture and encoding settings of a stream (16 kHz mono 16-bit, 32 kbit/s AAC by default). */
public class AudioConfig {
    private static final AudioConfig INSTANCE = new AudioConfig();

    public int sampleRate = 16000;
    public int captureSampleRate = 16000;
    public int activeSampleRate;
    public int outputSampleRate;
    public int channelCount = 1;
    public boolean stereo;
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int format = AudioFormat.ENCODING_PCM_16BIT;
    public int bitRate = 32000;
    public int bufferSize;
    public boolean flagEnabled;

    /** The shared settings object the host adjusts. */
    public static AudioConfig getInstance() {
        return INSTANCE;
    }

    /** Fresh default settings. */
    public static AudioConfig getDefault() {
        return new AudioConfig();
    }

    @Override
    public String toString() {
        return "AudioConfig{sampleRate=" + sampleRate + ", captureSampleRate=" + captureSampleRate + ", channelCount="
                + channelCount + ", audioFormat=" + audioFormat + ", bitRate=" + bitRate + '}';
    }
}

package com.meituan.rtmp.audio;

/** Settings handed to the microphone recorder: recovery, permission checks and the mic format. */
public class AudioFrameListener {
    public boolean recoveryRecorder;
    public boolean recordPermissionNotify;
    public int checkPermissionMax;
    public int recoveryMax;
    public boolean filterEmptyAudioOpen;
    public boolean focusEnabled;
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
    public int bufferSize;
    public int frameSize;
}

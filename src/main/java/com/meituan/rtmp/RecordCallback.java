package com.meituan.rtmp;

/** Told when the microphone starts delivering (startRecording) or pauses. */
public interface RecordCallback {
    void startRecording();

    void pause();
}

package com.meituan.rtmp.audio;

import com.meituan.rtmp.AudioPacket;

/** Receives each PCM block the microphone delivered. */
public interface ExceptionHandler {
    void onPacket(AudioPacket packet);
}

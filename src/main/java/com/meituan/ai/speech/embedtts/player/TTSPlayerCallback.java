package com.meituan.ai.speech.embedtts.player;

/** The app's listener of one spoken text. */
public interface TTSPlayerCallback {
    void onReady();

    void onStart();

    void onStop();

    void onEnd();

    void onFailed(int code, String message);

    void onBuffer();

    void onDataSynthesised(byte[] buffer, int size);
}

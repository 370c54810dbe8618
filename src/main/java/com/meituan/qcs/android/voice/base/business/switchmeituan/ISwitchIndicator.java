package com.meituan.qcs.android.voice.base.business.switchmeituan;

/**
 * Watches the embedded speech engine at work (ready, start, data, end; paused while the engine
 * synthesises), so the app can tell whether it serves.
 */
public interface ISwitchIndicator {
    void onReady();

    void onStart();

    void onData(int size);

    void onEnd();

    void pause();

    void resume();
}

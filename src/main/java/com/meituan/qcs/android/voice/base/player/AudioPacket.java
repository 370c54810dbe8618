package com.meituan.qcs.android.voice.base.player;

/**
 * Told whether a sound player could be set up.
 */
public interface AudioPacket {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}

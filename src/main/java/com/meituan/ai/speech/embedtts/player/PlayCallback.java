package com.meituan.ai.speech.embedtts.player;

/** Told when enough audio of a play request is buffered, or that it failed. */
public interface PlayCallback {
    void onReadyToPlay(String segmentId);

    void onError(String segmentId, int code, String message);
}

package com.meituan.ai.speech.embedtts.engine;

/** Receives the engine's synthesis output: PCM chunks (isEnd 1 on the last) or a failure. */
public interface IEmbedTTSCallback {
    void success(int time, byte[] data, double rtf, int isEnd, String engineVersion);

    void failed(int code, String message, String engineVersion);
}

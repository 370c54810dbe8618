package com.meituan.ai.speech.embedtts.engine;

/** Told of the engine's state: init result, synthesis start and synthesis end. */
public interface IEmbedTTSStatusListener {
    void initComplete(boolean isSuccess);

    void start();

    void complete(boolean isSuccess);
}

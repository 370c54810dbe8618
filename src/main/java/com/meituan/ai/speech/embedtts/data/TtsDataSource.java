package com.meituan.ai.speech.embedtts.data;

/** Where synthesis tasks run. */
public interface TtsDataSource {
    void execute(ExceptionListener task);

    void release();
}

package com.meituan.ai.speech.embedtts.data;

/** One text to synthesise through a data source, and who hears of its output. */
public class ExceptionListener {
    /** Hears a task's PCM chunks, its error and its end. */
    public interface Listener {
        void onData(ExceptionListener task, byte[] data);

        void onError(ExceptionListener task, int code, String message);

        void onFinish(ExceptionListener task);
    }

    public final String taskId;
    public final String text;
    public final Listener listener;

    public ExceptionListener(String taskId, String text, Listener listener) {
        this.taskId = taskId;
        this.text = text;
        this.listener = listener;
    }
}

package com.meituan.ai.speech.embedtts;

/** The caller's listener of a synthesis: PCM chunks (length &lt; 0 marks the end) or a failure. */
public interface TTSCallback {
    void onSynthesiseSuccess(String segmentId, int length, byte[] data);

    void onSynthesiseFailed(String segmentId, int code, String message);
}

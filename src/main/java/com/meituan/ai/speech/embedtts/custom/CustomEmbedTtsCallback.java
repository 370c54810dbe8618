package com.meituan.ai.speech.embedtts.custom;

import com.meituan.ai.speech.embedtts.TTSCallback;
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSStatusListener;

/**
 * Hands the engine's state to the app's status listener (init result, synthesis start and end)
 * and a synthesis request's PCM or failure to the caller's TTSCallback.
 */
public class CustomEmbedTtsCallback {
    private volatile IEmbedTTSStatusListener statusListener;
    private volatile TTSCallback userCallback;
    private volatile int receivedChunks;

    public void setEmbedTTSStatusListener(IEmbedTTSStatusListener listener) {
        this.statusListener = listener;
    }

    public void setUserTtsCallback(TTSCallback callback) {
        this.userCallback = callback;
    }

    public void onEngineInitComplete(boolean success, String initInfo) {
        IEmbedTTSStatusListener l = statusListener;
        if (l != null) {
            l.initComplete(success);
        }
    }

    public void onEngineSynthesiseStart() {
        IEmbedTTSStatusListener l = statusListener;
        if (l != null) {
            l.start();
        }
    }

    public void onEngineSynthesiseComplete(boolean success) {
        IEmbedTTSStatusListener l = statusListener;
        if (l != null) {
            l.complete(success);
        }
    }

    public void onSynthesiseSuccess(String segmentId, int length, byte[] data) {
        TTSCallback cb = userCallback;
        if (cb != null) {
            cb.onSynthesiseSuccess(segmentId, length, data);
        }
    }

    public void onSynthesiseFailed(String segmentId, int code, String message) {
        TTSCallback cb = userCallback;
        if (cb != null) {
            cb.onSynthesiseFailed(segmentId, code, message);
        }
    }

    /** Counts the engine's chunks of the current synthesis (chunkIndex 0 starts a new one). */
    public void onReceivedSynthesisedData(byte[] data, int chunkIndex) {
        receivedChunks = chunkIndex == 0 ? 1 : receivedChunks + 1;
    }

    public int getReceivedChunks() {
        return receivedChunks;
    }
}

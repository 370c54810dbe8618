package com.meituan.ai.speech.embedtts.cache;

import com.meituan.ai.speech.embedtts.SynthesisRequest;

/**
 * Runs synthesis requests and buffers their PCM. Reads give the bytes copied, 0 when nothing is
 * buffered yet, -1 once a request is finished and read out, -3 for an unknown request.
 */
public interface CacheManager {
    void setCacheCallback(CacheCallback callback);

    void addSynthesisTask(SynthesisRequest request);

    void addPlayTask(SynthesisRequest request);

    boolean hasPlayTaskPerforming();

    int readSynthesisData(String segmentId, byte[] buffer);

    int readPlayData(String segmentId, byte[] buffer);

    void stop();
}

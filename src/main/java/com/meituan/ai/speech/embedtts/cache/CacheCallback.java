package com.meituan.ai.speech.embedtts.cache;

import com.meituan.ai.speech.embedtts.SynthesisRequest;

/** Told when a request has buffered enough audio, or failed. */
public interface CacheCallback {
    void onBufferReady(SynthesisRequest request);

    void onSynthesisFailed(SynthesisRequest request, int errorCode, String errorTip);
}

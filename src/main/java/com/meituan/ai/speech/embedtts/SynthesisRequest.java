package com.meituan.ai.speech.embedtts;

import com.meituan.ai.speech.embedtts.text.TextSegment;

import java.util.List;

/** One synthesis job: its text segments, settings, kind (1 synthesis, 2 play) and buffer threshold (bytes). */
public class SynthesisRequest {
    public String segmentId;
    public String clientId;
    public List<TextSegment> textSegments;
    public int taskType;
    public int bufferThreshold;
    public TTSConfig config;
}

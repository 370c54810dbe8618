package com.meituan.ai.speech.embedtts.text;

/** A piece of text to synthesise, with its request's segment id, its own id and its index. */
public class TextSegment {
    public String segmentId;
    public String text;
    public String id;
    public int index;
}

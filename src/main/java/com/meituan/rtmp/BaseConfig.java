package com.meituan.rtmp;

/** Capture settings a host may apply: the mic source and format, and exclusive focus. */
public class BaseConfig {
    public int sampleRate;
    public int channelConfig;
    public int audioFormat;
    public int bufferSize;
    public int frameSize;
    public int recordSource;
    public boolean exclusiveFocus;
}

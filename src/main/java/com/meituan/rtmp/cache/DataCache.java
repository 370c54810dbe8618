package com.meituan.rtmp.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.rtmp.RtmpPublisher;

/** Per-stream counters of the encoded data on its way to the publisher. */
public final class DataCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String streamId;
    public RtmpPublisher publisher;
    public long frameCount;
    public int bufferSize = 16000;
    public double bufferRatio = 1.0;
    public int sampleRate;
    public int recordSource = -1;

    public void setRecordSource(int recordSource) {
        this.recordSource = recordSource;
    }
}

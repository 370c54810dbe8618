package com.meituan.rtmp.queue;

/** The publisher's send queue, with its queue settings and background listener. */
public final class SendQueue extends FrameQueue {
    public int config;
    public SendListener bgThreadListener;
}

package com.meituan.rtmp.queue;

import com.meituan.rtmp.AudioPacket;

import java.util.concurrent.BlockingQueue;

/** Told of queue events: -2001 with the frames that overflowed the queue, and ratio changes. */
public interface FrameQueueListener {
    void onQueueEvent(int event, BlockingQueue<AudioPacket> frames);

    void onRatioChanged(double ratio);
}

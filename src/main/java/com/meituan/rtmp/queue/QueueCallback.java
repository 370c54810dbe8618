package com.meituan.rtmp.queue;

import com.meituan.rtmp.AudioPacket;

/** What the send thread needs from the publisher: whether it is connected, and sending one frame. */
public interface QueueCallback {
    boolean isConnected();

    boolean sendFrame(AudioPacket packet);
}

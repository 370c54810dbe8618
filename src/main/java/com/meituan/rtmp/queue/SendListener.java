package com.meituan.rtmp.queue;

/** Marks what may watch the send queue from the background sender's side. */
public interface SendListener {
}

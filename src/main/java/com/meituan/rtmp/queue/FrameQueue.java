package com.meituan.rtmp.queue;

import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.config.RtmpConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The frames waiting to be sent. When it reaches capacity (at most the remote config's queueMaxSize,
 * when set) the oldest share (ratio of it) is taken out and handed to the listener as event -2001,
 * so they can be saved instead of lost.
 */
public class FrameQueue implements SendListener {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;
    public static final int EVENT_OVERFLOW = -2001;
    public volatile int capacity = 160;
    public volatile double ratio = 0.8;
    public volatile FrameQueueListener listener;
    final LinkedBlockingDeque<AudioPacket> frames = new LinkedBlockingDeque<>();

    public void setCapacity(int capacity) {
        if (capacity > 0) {
            this.capacity = capacity;
        }
    }

    public void offer(AudioPacket packet) {
        if (packet == null) {
            return;
        }
        RtmpConfig config = ConfigManager.getInstance().config;
        int max = config != null && config.queueMaxSize > 0 ? Math.min(capacity, config.queueMaxSize) : capacity;
        if (frames.size() >= max) {
            int n = Math.max(1, (int) (max * ratio));
            BlockingQueue<AudioPacket> overflow = new LinkedBlockingQueue<>();
            frames.drainTo(overflow, n);
            FrameQueueListener l = listener;
            if (l != null) {
                l.onQueueEvent(EVENT_OVERFLOW, overflow);
            }
        }
        frames.offer(packet);
    }

    public AudioPacket poll(long timeoutMs) throws InterruptedException {
        return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Puts a frame back at the head (it could not be sent yet). */
    public void pushBack(AudioPacket packet) {
        frames.offerFirst(packet);
    }

    public int size() {
        return frames.size();
    }

    public void clear() {
        frames.clear();
    }
}

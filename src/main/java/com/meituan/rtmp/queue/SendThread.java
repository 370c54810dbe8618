/*
 * Runs a named background loop that waits up to 100 ms at a time for a frame and hands each one to
 * the callback. While the callback reports no connection, the frame goes back to the head of the
 * queue, so send order is kept, and the loop sleeps before trying again. Only an interrupt ends
 * the loop, and the stopped flag is then set.
 */
package com.meituan.rtmp.queue;

import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.PublishListener;

/** Takes frames off the send queue and sends each once the publisher is connected. */
public final class SendThread extends Thread {
    static final long POLL_MS = 100;
    private final QueueCallback callback;
    private final SendQueue queue;
    private volatile boolean stopped;

    public SendThread(QueueCallback callback, SendQueue queue, PublishListener config) {
        super("xv_send");
        this.callback = callback;
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                AudioPacket packet = queue.poll(POLL_MS);
                if (packet == null) {
                    continue;
                }
                // Without pushBack the frame would be lost. The sleep keeps the loop from spinning
                // on the same frame while disconnected.
                if (!callback.isConnected()) {
                    queue.pushBack(packet);
                    Thread.sleep(POLL_MS);
                    continue;
                }
                callback.sendFrame(packet);
            }
        } catch (InterruptedException ignored) {
            // stopping
        } finally {
            stopped = true;
        }
    }

    public boolean isStopped() {
        // Also true before start(), since a thread that has not started is not alive.
        return stopped || !isAlive();
    }

    public void awaitStop() {
        try {
            // Waits at most one second, and the thread may still be running afterwards. The loop
            // ends only on interrupt, so without an earlier interrupt this waits the full second.
            // An interrupt of the waiting thread is restored.
            join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

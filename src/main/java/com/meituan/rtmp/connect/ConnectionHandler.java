/*
 * Queues actions on the current sink connection onto the handler's looper thread.
 */
package com.meituan.rtmp.connect;

import android.os.Handler;
import android.os.Looper;

/** Runs connects, reconnects and disconnects of the current connection on its own thread. */
public final class ConnectionHandler extends Handler {
    static final long RECONNECT_DELAY_MS = 3000;
    /**
     * Read once per call; a null sink queues nothing.
     */
    public volatile RtmpConnection sink;

    public ConnectionHandler(Looper looper) {
        super(looper);
    }

    public void disconnect() {
        final RtmpConnection c = sink;
        // Clearing all pending callbacks first means only the latest request stays queued. For
        // example, a disconnect cancels a reconnect still waiting out its 3000 ms delay.
        removeCallbacksAndMessages(null);
        if (c != null) {
            post(c::close);
        }
    }

    public void reconnectNow() {
        final RtmpConnection c = sink;
        removeCallbacksAndMessages(null);
        if (c != null) {
            post(c::reconnect);
        }
    }

    public void scheduleReconnect() {
        final RtmpConnection c = sink;
        removeCallbacksAndMessages(null);
        if (c != null) {
            postDelayed(c::reconnect, RECONNECT_DELAY_MS);
        }
    }
}

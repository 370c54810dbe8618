/*
 * Owns one publishing channel from RtmpServer and reports each step to its Listener. connect
 * stores the url, closes any current channel, validates the url, then opens a new channel with the
 * stored credentials; reconnect repeats this with the last stored url. send writes through the
 * channel after reading it once into a local. A write failure closes the channel and reports
 * ERR_SEND, after which isConnected reports false. connect, reconnect and close are synchronized
 * against each other, while send is not.
 */
package com.meituan.rtmp.connect;

import com.meituan.rtmp.AudioPacket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.rtmp.RtmpServer;

/**
 * One RTMP publish connection: checks the url (rtmp://host[:port]/app/stream), connects to the
 * ingest and sends audio/video messages with their timestamps.
 */
public final class RtmpConnection {
    /** Told of the connection's progress. */
    public interface Listener {
        void onUrlReady(String url);

        void onConnecting();

        void onConnected();

        void onError(int level, String message);

        List<InetAddress> resolveHost(String url);
    }

    public static final int ERR_URL = 101;
    public static final int ERR_CONNECT = 120;
    public static final int ERR_SEND = 204;

    public volatile int sampleRate;
    public final AtomicInteger pendingCount = new AtomicInteger();
    private final Listener listener;
    private String user;
    private String pass;
    private volatile String url;
    private volatile RtmpServer.Channel channel;
    private volatile int status;

    public RtmpConnection(Listener listener) {
        this.listener = listener;
    }

    public void setCredentials(String user, String pass) {
        this.user = user;
        this.pass = pass;
    }

    /** The capture status (record source) the host reported; kept for the stream metadata. */
    public void notifyStatus(int status) {
        this.status = status;
    }

    public static boolean isValidUrl(String url) {
        try {
            URI u = URI.create(url);
            // A path of /app/stream splits into an empty string, app and stream, which is three
            // parts, so it passes. /app alone gives two parts and fails.
            return "rtmp".equalsIgnoreCase(u.getScheme()) && u.getHost() != null && u.getPath() != null
                    && u.getPath().split("/").length >= 3;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Connects to url; false (with the listener told why) when it cannot. */
    public synchronized boolean connect(String url) {
        // The url is stored before validation, so a later reconnect retries the same url even if
        // this attempt failed.
        this.url = url;
        close();
        if (!isValidUrl(url)) {
            listener.onError(ERR_URL, "url invalid: " + url);
            return false;
        }
        listener.onConnecting();
        try {
            channel = RtmpServer.getInstance().publish(url, user, pass);
        } catch (IOException e) {
            listener.onError(ERR_CONNECT, String.valueOf(e.getMessage()));
            return false;
        }
        listener.onConnected();
        return true;
    }

    public synchronized boolean reconnect() {
        return url != null && connect(url);
    }

    public boolean isConnected() {
        RtmpServer.Channel c = channel;
        return c != null && c.isOpen();
    }

    public boolean send(int type, int timestamp, byte[] data) {
        RtmpServer.Channel c = channel;
        if (c == null) {
            return false;
        }
        try {
            c.write(type, timestamp, data);
            return true;
        } catch (IOException e) {
            // The failed channel stays in the field but is closed, so isConnected turns false
            // until connect replaces it.
            c.close();
            listener.onError(ERR_SEND, String.valueOf(e.getMessage()));
            return false;
        }
    }

    public boolean sendPacket(AudioPacket packet) {
        // Copies only the first length bytes, so the channel never writes stale bytes past the
        // packet's end.
        return send(packet.type, packet.timestamp, Arrays.copyOf(packet.data, packet.length));
    }

    public synchronized void close() {
        RtmpServer.Channel c = channel;
        channel = null;
        if (c != null) {
            c.close();
        }
    }
}

/*
 * Owns one RtmpConnection and connects it on the ConnectionHandler's thread. setUrl resets the
 * attempt count and posts the first connect. Each error, unless the session is stopped or the
 * error is ERR_URL, posts another connect one second later while attempts stay below the policy's
 * retryConfig (at least 1). Past that limit it reports ERR_CONNECT through onRetryMaxTimesFail.
 * Events go to the current listener, read into a local first because it can be replaced. Muted
 * audio is skipped yet reported as sent, and sent audio bytes are counted by the report listener.
 */
package com.meituan.rtmp;

import android.text.TextUtils;

import com.meituan.rtmp.connect.ConnectionCallback;
import com.meituan.rtmp.connect.ConnectionHandler;
import com.meituan.rtmp.connect.RtmpConnection;
import com.meituan.rtmp.report.ReportConfig;
import com.meituan.rtmp.retry.RetryPolicy;

/**
 * One publishing session: connects to the url on the connection thread, retrying up to the
 * policy's count before giving up (onRetryMaxTimesFail 120), and sends audio/video messages
 * (nothing audible while muted).
 */
public final class RtmpSession implements RtmpConnection.Listener {
    public final RtmpConnection connection;
    public volatile RtmpConnection.Listener listener;
    private final ConnectionHandler handler;
    private final ConnectionCallback callback;
    private final RetryPolicy retryPolicy;
    private volatile String url;
    private volatile boolean stopped;
    private volatile boolean muted;
    private volatile boolean reportEnabled = true;
    private ReportConfig reportListener;
    private int networkStatus;
    private int attempts;

    public RtmpSession(ConnectionHandler handler, RtmpConnection.Listener listener, ConnectionCallback callback, RetryPolicy retryPolicy) {
        this.handler = handler;
        this.listener = listener;
        this.callback = callback;
        this.retryPolicy = retryPolicy;
        this.connection = new RtmpConnection(this);
    }

    public void setUrl(String url) {
        this.url = url;
        stopped = false;
        // Clearing stopped and attempts lets a stopped session start again with a new url. The
        // listener hears the url only when it is non-empty, but a connect is posted either way.
        attempts = 0;
        RtmpConnection.Listener l = listener;
        if (l != null && !TextUtils.isEmpty(url)) {
            l.onUrlReady(url);
        }
        handler.post(this::connectOnce);
    }

    void connectOnce() {
        if (stopped || url == null) {
            return;
        }
        // The attempt is counted before connecting. With retryConfig 3, failures on attempts 1 and
        // 2 are retried, and the failure on attempt 3 reports onRetryMaxTimesFail.
        attempts++;
        connection.connect(url);
    }

    /** Takes the state of the session it replaces (mute and report switches). */
    public void takeOver(RtmpSession old) {
        if (old != null) {
            muted = old.muted;
            reportEnabled = old.reportEnabled;
            reportListener = old.reportListener;
            networkStatus = old.networkStatus;
        }
    }

    public void stop() {
        stopped = true;
        // Removing all queued callbacks cancels a pending retry, and the stopped flag makes any
        // connectOnce that still runs return at once.
        handler.removeCallbacksAndMessages(null);
        connection.close();
    }

    public void onNetworkStatus(int status) {
        networkStatus = status;
        connection.sampleRate = status;
    }

    public void setReportListener(ReportConfig config) {
        reportListener = config;
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    public boolean sendAudio(byte[] data, int timestamp, int type) {
        if (!isConnected()) {
            return false;
        }
        // Muted audio is dropped but returns true, so callers do not see muting as a send failure,
        // and no traffic is reported.
        if (muted) {
            return true;
        }
        boolean ok = connection.send(AudioPacket.TYPE_AUDIO, timestamp, data);
        if (ok && reportEnabled && reportListener != null) {
            reportListener.reportTrafficBytes(AudioPacket.TYPE_AUDIO, data.length);
        }
        return ok;
    }

    public boolean sendVideo(byte[] data, int timestamp, int type) {
        return isConnected() && connection.send(AudioPacket.TYPE_VIDEO, timestamp, data);
    }

    @Override
    public void onUrlReady(String u) {
    }

    @Override
    public void onConnecting() {
        RtmpConnection.Listener l = listener;
        if (l != null) {
            l.onConnecting();
        }
    }

    @Override
    public void onConnected() {
        // A successful connection resets attempts, so a later drop gets the full retry budget
        // again.
        attempts = 0;
        RtmpConnection.Listener l = listener;
        if (l != null) {
            l.onConnected();
        }
    }

    @Override
    public void onError(int level, String message) {
        RtmpConnection.Listener l = listener;
        if (l != null) {
            l.onError(level, message);
        }
        // Errors on a stopped session and ERR_URL errors reach the listener but are neither
        // retried nor escalated.
        if (stopped || level == RtmpConnection.ERR_URL) {
            return;
        }
        if (attempts < Math.max(1, retryPolicy.retryConfig)) {
            handler.postDelayed(this::connectOnce, 1000);
        } else if (callback != null) {
            callback.onRetryMaxTimesFail(RtmpConnection.ERR_CONNECT);
        }
    }

    @Override
    public java.util.List<java.net.InetAddress> resolveHost(String u) {
        RtmpConnection.Listener l = listener;
        return l == null ? null : l.resolveHost(u);
    }
}

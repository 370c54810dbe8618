/*
 * Drives one RTMP publish: a caller configures it, starts it with a URL, feeds encoded media
 * frames, and stops it, while it also receives the callbacks of the session, connection and send
 * queue it builds. The constructor starts a handler thread whose looper runs a ConnectionHandler,
 * and the RtmpSession built on that handler becomes the handler's sink. Frames from onMediaFrame
 * go to the AacPacker, which is built with this publisher as its callback. The overridden
 * sendFrame and the public sendFrameNow hand packets to the session, and sendFrameNow sends each
 * kind's stored sequence header before any other frame of that kind. Connection errors and state
 * changes are turned into numeric events for the EventListener.
 */
package com.meituan.rtmp;

import android.content.Context;
import android.media.MediaCodec;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.httpdns.DnsResult;
import com.meituan.android.httpdns.HttpDnsClient;
import com.meituan.android.httpdns.HttpDnsFacade;
import com.meituan.android.httpdns.IDnsListener;
import com.meituan.android.time.TimeProvider;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.connect.ConnectionCallback;
import com.meituan.rtmp.connect.ConnectionHandler;
import com.meituan.rtmp.connect.RtmpConnection;
import com.meituan.rtmp.packer.AdtsHeaderWriter;
import com.meituan.rtmp.queue.QueueCallback;
import com.meituan.rtmp.queue.SendListener;
import com.meituan.rtmp.queue.SendQueue;
import com.meituan.rtmp.queue.SendThread;
import com.meituan.rtmp.report.ErrorReporter;
import com.meituan.rtmp.report.ReportConfig;
import com.meituan.rtmp.report.RtmpReport;
import com.meituan.rtmp.report.impl.MonitorReporter;
import com.meituan.rtmp.retry.RetryPolicy;
import com.meituan.rtmp.utils.LogUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class RtmpPublisher implements RtmpConnection.Listener, ConnectionCallback, QueueCallback {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * appContext and dnsTimeout are static and set only by init; resolveHost returns null until
     * init has been given a non-null context.
     */
    public static Context appContext;
    public static int dnsTimeout;
    /**
     * Built on the first resolveHost call, not in the constructor.
     */
    private HttpDnsClient httpDnsClient;
    private SendThread sendThread;
    private long lastLogTime;
    private String url;
    /**
     * Set by stopPublish and cleared by startPublish. While it is set, onRetryMaxTimesFail sends
     * no -3001 event.
     */
    private boolean stopped;

    public RtmpSession session;
    AacPacker frameSender;
    public SendQueue sendQueue;
    public PublishListener config;
    public RetryPolicy retryPolicy;

    private ConnectionHandler connectionHandler;
    private HandlerThread connectThread;

    StatusListener statusListener;
    EventListener publishListener;

    /**
     * Each call makes a new thread and a new handler and replaces both fields, so a session bound
     * to the old handler must be recreated afterwards.
     */
    private void initConnectThread() {
        connectThread = new HandlerThread("xv_connect");
        connectThread.start();
        connectionHandler = new ConnectionHandler(connectThread.getLooper());
    }

    public RtmpPublisher() {
        initConnectThread();
        retryPolicy = new RetryPolicy();
        session = new RtmpSession(connectionHandler, this, this, retryPolicy);
        sendQueue = new SendQueue();
        frameSender = new AacPacker(this);
        // The handler's sink must be the current session's connection, so this is reassigned every
        // time the session is replaced.
        connectionHandler.sink = session.connection;
    }

    public static void init(Context context, String appId, String remoteUrl, int timeout) {
        // A null context leaves the reporter, appContext and dnsTimeout untouched.
        if (context != null) {
            MonitorReporter.init(context, appId, remoteUrl);
            appContext = context.getApplicationContext();
            dnsTimeout = timeout;
        }
    }

    public final void setConfig(PublishListener config) {
        // A null argument is replaced by the default config, so the two apply steps below always
        // see a config when called from here.
        this.config = config != null ? config : PublishListener.defaultConfig();
        applyRetryConfig();
        applySendConfig();
    }

    private void applyRetryConfig() {
        if (config != null && retryPolicy != null) {
            retryPolicy.retryConfig = config.retryConfig;
            retryPolicy.sendConfig = config.sendConfig;
        }
    }

    private void applySendConfig() {
        if (config != null && sendQueue != null) {
            sendQueue.config = config.queueConfig;
            sendQueue.setCapacity(config.queueSize);
        }
    }

    private void startSendThread() {
        // A running send thread is reused, and a new one is made only when none exists or the last
        // one has stopped.
        if (sendThread != null && !sendThread.isStopped()) return;
        sendThread = new SendThread(this, sendQueue, config);
        sendThread.start();
    }

    public final void onStatusUpdate(int networkStatus, int bufferStatus, int bitRate) {
        frameSender.onStatus(networkStatus, bufferStatus, bitRate);
        session.onNetworkStatus(networkStatus);
    }

    public final void startPublish(String rtmpUrl, String user, String pass) {
        // The start is logged before validation, so an empty URL is logged as well.
        RtmpReport.logStartPublish(rtmpUrl, isUrlChanged(rtmpUrl));

        if (TextUtils.isEmpty(rtmpUrl)) {
            // Event 101 is raised and nothing else changes: stopped, url and the threads keep
            // their state.
            if (publishListener != null) publishListener.onPublishEvent(101, "url is invalid");
            return;
        }

        // stopPublish quits the connect thread, so a new one and a session bound to it are made here.
        if (stopped) {
            initConnectThread();
            session = createSession(session, retryPolicy);
            connectionHandler.sink = session.connection;
        }

        // This is false on the first start, because url is still empty. If the publisher was
        // stopped and the URL also differs, the session is rebuilt a second time here, on the
        // handler just created above.
        if (isUrlChanged(rtmpUrl)) {
            LogUtils2.log("[rt] url change,but rtmp is connect");
            RtmpReport.logStopRtmp(url, true);
            connectionHandler.disconnect();
            session.listener = null;
            session.stop();
            session = createSession(session, retryPolicy);
            connectionHandler.sink = session.connection;
        }

        stopped = false;
        // url is stored only after the comparison, so the next startPublish compares against this
        // URL.
        url = rtmpUrl;
        // Credentials are set only when user is non-empty and pass is non-null.
        if (session.connection != null && !TextUtils.isEmpty(user) && pass != null) {
            session.connection.setCredentials(user, pass);
        }
        session.setUrl(rtmpUrl);
        startSendThread();
        frameSender.start();
    }

    private RtmpSession createSession(RtmpSession oldSession, RetryPolicy oldRetryPolicy) {
        // The old retry policy's settings are copied into a fresh one, so values applied earlier
        // by setConfig carry over to the new session. It uses the current connectionHandler, so
        // after stopPublish the thread must be recreated first.
        RetryPolicy newRetry = new RetryPolicy();
        newRetry.copyFrom(oldRetryPolicy);
        retryPolicy = newRetry;

        RtmpSession newSession = new RtmpSession(connectionHandler, this, this, newRetry);
        newSession.takeOver(oldSession);
        return newSession;
    }

    public final void stopPublish() {
        // Order of shutdown: the send thread is interrupted and awaited, then the session stops,
        // the connect thread quits, the packer stops and the queue is cleared. Event 1003 is
        // raised last.
        RtmpReport.logStopRtmp(url, false);
        stopped = true;
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread.awaitStop();
            sendThread = null;
        }
        session.stop();
        connectThread.quitSafely();
        frameSender.stop();
        if (sendQueue != null) sendQueue.clear();
        if (publishListener != null) publishListener.onPublishEvent(1003, "");
    }

    private boolean isUrlChanged(String newUrl) {
        // For example, url "a" and "b" gives true, "a" and "a" gives false, and an empty url on
        // either side gives false.
        if (TextUtils.isEmpty(newUrl) || TextUtils.isEmpty(url)) return false;
        return !url.equals(newUrl);
    }

    public final void onMediaFrame(int mediaType, ByteBuffer data, MediaCodec.BufferInfo info) {
        // mediaType is not used. The timestamp passed to the packer comes from TimeProvider at
        // arrival.
        long now = TimeProvider.now();
        frameSender.pack(data, info, now, false);
    }

    public final AtomicInteger getPendingCount() {
        // Only video frames added through enqueueFrame increment this counter.
        return session.connection.pendingCount;
    }

    public final void setReportListener(ReportConfig config) {
        session.setReportListener(config);
    }

    public final void setReportEnabled(boolean enabled) {
        session.setReportEnabled(enabled);
        MonitorReporter.getInstance().setEnabled(enabled);
    }

    public final void setSendListener(SendListener bgThreadListener) {
        if (sendQueue != null) sendQueue.bgThreadListener = bgThreadListener;
    }

    public final void setPublishListener(EventListener publishListener) {
        this.publishListener = publishListener;
    }

    public final void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public final void onSendComplete(int eventCode) {

    }

    @Override
    public final void onRetryMaxTimesFail(int pushErrorCode) {
        // Reporting happens even after stopPublish; only the listener event depends on stopped.
        reportRetryFailure(pushErrorCode);
        XVoiceLogger.logRtmp("retry_max_times_fail errCode : " + pushErrorCode + ", isStopInitiative : " + stopped + ", mPublishListener : " + publishListener);
        if (!stopped && publishListener != null) {
            publishListener.onPublishEvent(-3001, "");
        }
    }

    @Override
    public final void onUrlReady(String url) {
        RtmpReport.logConnectBegin(url);
        if (publishListener != null) publishListener.onPublishEvent(1000, "rtmpUrl : " + url);
    }

    @Override
    public final void onConnected() {
        ErrorReporter.report(200);
        if (statusListener != null) statusListener.onConnected();
        // Clearing the stored audio header means sendFrameNow drops audio after a reconnect until
        // the packer supplies a new header. Video header state is not reset here.
        if (frameSender != null) {
            frameSender.audioHeaderSent = false;
            frameSender.audioHeader = null;
        }
        if (publishListener != null) publishListener.onPublishEvent(1002, "");
    }

    @Override
    public final void onConnecting() {
        if (publishListener != null) publishListener.onPublishEvent(1001, "");
    }

    @Override
    public final void onError(int level, String message) {
        // The mapping is skipped entirely when no listener is set. Levels not matched below
        // produce no event.
        if (publishListener == null) return;
        // Map connection error codes to publish event codes
        int event = 0;
        switch (level) {
            case RtmpConnection.ERR_URL:
                event = -3002;
                break;
            case 103:
                event = -3003;
                break;
            case RtmpConnection.ERR_SEND:
                event = -3007;
                break;
            case RtmpConnection.ERR_CONNECT:
            case 121:
                event = -3004;
                break;
            case 122:
            case 124:
                event = -3005;
                break;
            case 123:
                event = -3006;
                break;
            default:
                break;
        }
        if (event != 0) publishListener.onPublishEvent(event, message);
    }

    @Override
    public final boolean isConnected() {
        return session.isConnected();
    }

    @Override
    public final boolean sendFrame(AudioPacket audioPacket) {
        if (audioPacket == null) return false;
        if (audioPacket.isAudio()) {
            // The buffer holds the payload plus two header bytes. AdtsHeaderWriter fills it using
            // the packer's sampleRateIndex, and the whole backing array becomes a new packet with
            // the original type and extra.
            int headerSize = 2;
            ByteBuffer audioBuffer = ByteBuffer.allocate(audioPacket.data.length + headerSize);
            AdtsHeaderWriter.write(audioBuffer, audioPacket.data, false, frameSender.sampleRateIndex);
            String frameData = "sendFrameToNet res:" + sendFrameNow(AudioPacket.of(audioBuffer.array(), audioBuffer.array().length, audioPacket.type, audioPacket.extra));
            // The send result is logged at most once per ten seconds.
            logThrottled(frameData);
        } else if (audioPacket.isVideo()) {
            sendFrameNow(audioPacket);
        }
        return false;
    }

    public final void enqueueFrame(AudioPacket packet) {
        if (sendQueue != null) {
            sendQueue.offer(packet);
            // The packet is offered to the queue before isVideo is read.
            if (packet.isVideo()) getPendingCount().incrementAndGet();
        }
    }

    /**
     * For each media kind, until its header has gone out, the incoming packet is not sent and the
     * stored header is sent instead. The flag takes the send result, so a failed header is tried
     * again on the next frame. With no stored header, the method returns false.
     */
    public final boolean sendFrameNow(AudioPacket packet) {
        if (packet == null) return false;
        if (packet.isAudio()) {
            if (frameSender.audioHeaderSent) return session.sendAudio(packet.data, packet.timestamp, packet.type);
            if (frameSender.audioHeader != null) {
                boolean ok = session.sendAudio(frameSender.audioHeader.data, frameSender.audioHeader.timestamp, frameSender.audioHeader.type);
                frameSender.audioHeaderSent = ok;
                LogUtils2.log("need send audio seq header~");
                return ok;
            }
        } else if (packet.isVideo()) {
            if (frameSender.videoHeaderSent) return session.sendVideo(packet.data, packet.timestamp, packet.type);
            if (frameSender.videoHeader != null) {
                boolean ok = session.sendVideo(frameSender.videoHeader.data, frameSender.videoHeader.timestamp, frameSender.videoHeader.type);
                frameSender.videoHeaderSent = ok;
                LogUtils2.log("need send video seq header sps pps~");
                return ok;
            }
        }
        return false;
    }

    @Override
    public final List<InetAddress> resolveHost(String url) {
        if (appContext == null) {
            return null;
        }

        if (httpDnsClient == null) {
            initHttpDns(appContext);
        }

        if (httpDnsClient != null) {
            try {
                return httpDnsClient.resolve(url);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public final void onNetworkChanged(boolean wifiConnected) {
        LogUtils2.log("reconnect::net change to reconnect(" + wifiConnected);
        if (connectionHandler != null) {
            // A Wi-Fi connection reconnects at once; any other change only schedules a reconnect.
            if (wifiConnected) {
                connectionHandler.reconnectNow();
            } else {
                connectionHandler.scheduleReconnect();
            }
        }
    }

    public final void onConnectionStatus(int status) {
        // The status is dropped when there is no session or connection.
        if (session != null && session.connection != null) {
            session.connection.notifyStatus(status);
        }
    }

    // Codes in [120, 200) additionally report a retry failure category
    private void reportRetryFailure(int errorCode) {
        // For example, 120 or 121 reports -3001, 122 reports -3002 and 125 falls to the default
        // -3001. Each code, such as 200, is then also reported as it is with the label.
        if (errorCode < 200 && errorCode >= 120) {
            switch (errorCode) {
                case 120:
                case 121:
                    ErrorReporter.report(-3001);
                    break;

                case 122:
                    ErrorReporter.report(-3002);
                    break;

                case 123:
                    ErrorReporter.report(-3003);
                    break;

                case 124:
                    ErrorReporter.report(-3004);
                    break;

                default:
                    ErrorReporter.report(-3001);
                    break;
            }
        }
        ErrorReporter.report(errorCode, "retry_max_times_fail");
    }

    private void initHttpDns(final Context context) {
        if (context == null) {
            return;
        }

        // The timeout is set before initContext. The client resolves a single preset host, and its
        // listener only logs each result's host, error and extras.
        HttpDnsFacade.setTimeout(dnsTimeout);

        HttpDnsFacade.initContext(context, null);

        List<String> rtmpDomainList = new CopyOnWriteArrayList<>();
        rtmpDomainList.add("origin.live.media.example");

        HttpDnsClient.Builder builder = new HttpDnsClient.Builder();
        builder.hosts = rtmpDomainList;
        builder.listener = new IDnsListener() {
            @Override
            public void onResult(DnsResult result) {
                if (result != null) {
                    XVoiceLogger.logRtmp("notify:" + result.getHost() + ",e:" + result.error);
                    if (result.extras != null && result.extras.size() > 0) {
                        for (Map.Entry<String, String> entry : result.extras.entrySet()) {
                            XVoiceLogger.logRtmp(entry.getKey() + ":" + entry.getValue());
                        }
                    }
                }
            }
        };
        httpDnsClient = builder.build(context);
    }

    private void logThrottled(String message) {
        long now = SystemClock.elapsedRealtime();
        // Messages arriving within 10,000 ms of the last logged one are discarded, not delayed.
        if (now - lastLogTime > 10 * 1000) {
            XVoiceLogger.logRtmp(message);
            lastLogTime = now;
        }
    }
}

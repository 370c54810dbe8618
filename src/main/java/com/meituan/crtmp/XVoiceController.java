/*
 * Singleton front end that records an audio stream and publishes it over RTMP: callers start and
 * stop a stream by id, and the controller tunes the shared StreamRecorder2, its AudioMuxer,
 * AudioCapture and RtmpPublisher from the remote RtmpConfig before recording starts. It registers
 * itself with the recorder as event, queue and report listener, so publish codes come back through
 * onPublishEvent and go on to the AudioSource listener or into reports. When RTMP retries fail
 * with code -3001, it polls the publish url over HTTP and hands results to QueryStreamSubscriber;
 * queryLoop marks that phase. The started flag is cleared by stopAudio, and the stream ids and url
 * by stopRecord.
 */
package com.meituan.crtmp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.meituan.android.common.tcreporter.ReportOption;
import com.meituan.android.common.tcreporter.TcReporter;
import com.meituan.android.time.TimeProvider;
import com.meituan.crtmp.net.IXVoiceService;
import com.meituan.crtmp.net.RetryTransformer;
import com.meituan.crtmp.net.model.StreamQueryRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.AudioMuxer;
import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.EventListener;
import com.meituan.rtmp.PublishListener;
import com.meituan.rtmp.RtmpPublisher;
import com.meituan.rtmp.StreamConfig;
import com.meituan.rtmp.StreamRecorder2;
import com.meituan.rtmp.audio.AudioCapture;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.audio.AudioFrameListener;
import com.meituan.rtmp.audio.PcmRecorder;
import com.meituan.rtmp.base.Logger2;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.config.RtmpConfig;
import com.meituan.rtmp.base.net.NetManager;
import com.meituan.rtmp.base.report.ReportGateway;
import com.meituan.rtmp.base.report.TrafficReporter;
import com.meituan.rtmp.base.report.XVoiceBusReporter;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.cache.DataCache;
import com.meituan.rtmp.connect.RtmpConnection;
import com.meituan.rtmp.focus.FocusController;
import com.meituan.rtmp.queue.FrameQueue;
import com.meituan.rtmp.queue.FrameQueueListener;
import com.meituan.rtmp.report.ReportConfig;
import com.meituan.rtmp.report.RtmpReport;
import com.meituan.rtmp.report.impl.MonitorReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public final class XVoiceController implements EventListener, FrameQueueListener, ReportConfig {
    /**
     * Query parameter appended to publish urls when both a key and an iv are given; the contains
     * check keeps it from being appended twice.
     */
    private static final String ENCRYPTION_QUERY = "mtencryption=aes128";
    /**
     * Set by startPublish just before recording begins and cleared first thing in stopAudio; it
     * gates the HTTP query, network-change handling and focus checks, and is volatile so every
     * thread sees the latest value.
     */
    volatile boolean started;

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The StreamRecorder2 singleton, fetched once in the constructor; every method that touches
     * the muxer, capture or pipeline reaches them through it.
     */
    StreamRecorder2 publisher;
    /**
     * Single AudioSource for callbacks; every notify path checks it for null, so events are
     * dropped while no listener is set.
     */
    AudioSource listener;
    /**
     * Stream now publishing; startPublish sets it only after the permission check passes, and it
     * feeds the HTTP query, traffic reports and the voiceid report tag.
     */
    String currentStreamId;
    /**
     * Url given to the recorder, including the encryption parameter when secure; an HTTP query
     * result replaces it through setPublishUrl or QueryStreamSubscriber.
     */
    String publishUrl;
    /**
     * True while an HTTP publish-url query runs; QueryStreamSubscriber clears it on an io thread,
     * hence volatile, and while it is set the network callbacks leave the pipeline alone.
     */
    volatile boolean queryLoop;
    /**
     * Interval in seconds given to RetryTransformer; starts at 3 and then holds the last positive
     * queryRetryTimeInterval from config, even for later queries without one.
     */
    private int queryTimeout;
    /**
     * The running HTTP query; cancelled when a new query starts, when the stream id switches, and
     * in stopAudio.
     */
    private Subscription queryLoopSubscription;
    /**
     * Id that pairs start_record and stop_record timing reports and that reportEvent attaches;
     * unlike currentStreamId it is set before the permission check.
     */
    String lastStreamId;
    /**
     * True when the last startPublish got both a key and an iv; it also decides whether urls from
     * the HTTP query get the encryption parameter.
     */
    boolean secure;
    /**
     * Last stream id reported with start_record_sucess, so that report goes out at most once per
     * id.
     */
    private String recordSuccessId;
    /**
     * Last stream id reported with start_record_error, so that report goes out at most once per
     * id.
     */
    private String recordErrorId;

    /**
     * Private, so the only instance is the one InstanceHolder builds. Registering as event, report
     * and queue listener is what routes onPublishEvent, the report methods and onQueueEvent from
     * the recorder back to this object.
     */
    private XVoiceController() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "da36391006c10572108d8b0791afee72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "da36391006c10572108d8b0791afee72");
            return;
        }
        // Default query interval until config supplies a positive one.
        this.queryTimeout = 3;
        this.secure = false;
        this.publisher = StreamRecorder2.getInstance();
        this.publisher.setEventListener(this);
        this.publisher.setReportConfig(this);
        this.publisher.setQueueEventListener(this);
    }

    public static XVoiceController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7087377374293e249611f4b4d92fe4d4", 4611686018427387904L)) {
            return (XVoiceController) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7087377374293e249611f4b4d92fe4d4");
        }
        // InstanceHolder builds the instance when that class is first initialised; JVM class
        // initialisation runs once even when calls arrive together.
        return InstanceHolder.getInstance();
    }

    @Override
    public final void onQueueEvent(int event, BlockingQueue<AudioPacket> blockingQueue) {
        boolean saved;
        Object[] args = {Integer.valueOf(event), blockingQueue};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "4c3820ec3eb2767980732892cb5cae90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "4c3820ec3eb2767980732892cb5cae90");
        } else if (event == -2001) {
            Logger2.log("queue flow save audio frame~");
            RtmpReport.reportFrameQueueFull(blockingQueue.size());
            StreamRecorder2 streamRecorder2 = this.publisher;
            Object[] recorderArgs = {blockingQueue};
            // The save goes recorder, then muxer, then frameQueue.saveFrames under the queue's own
            // streamId; with no frameQueue the frames count as not saved.
            if (PatchProxy.isSupport(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "824ff1b46b7f13e130b15ec35981a6d4", 4611686018427387904L)) {
                saved = ((Boolean) PatchProxy.accessDispatch(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "824ff1b46b7f13e130b15ec35981a6d4")).booleanValue();
            } else {
                AudioMuxer audioMuxer = streamRecorder2.recorder;
                Object[] muxerArgs = {blockingQueue};
                if (PatchProxy.isSupport(muxerArgs, audioMuxer, AudioMuxer.sPatchRedirect, false, "92c4f150f729abc4503b98eb7c4638b1", 4611686018427387904L)) {
                    saved = ((Boolean) PatchProxy.accessDispatch(muxerArgs, audioMuxer, AudioMuxer.sPatchRedirect, false, "92c4f150f729abc4503b98eb7c4638b1")).booleanValue();
                } else if (audioMuxer.frameQueue != null) {
                    saved = audioMuxer.frameQueue.saveFrames(audioMuxer.frameQueue.streamId, blockingQueue);
                } else {
                    saved = false;
                }
            }
            // Unsaved frames mean lost audio, so a stream-stop code is reported, but only while
            // the bus reporter is unpaused and still tracks the current stream id.
            if (!saved) {
                XVoiceBusReporter xVoiceBusReporter = XVoiceBusReporter.getInstance();
                String streamId = this.currentStreamId;
                Object[] reporterArgs = {streamId};
                if (PatchProxy.isSupport(reporterArgs, xVoiceBusReporter, XVoiceBusReporter.changeQuickRedirect, false, "c6e886a8dcaf3916849f207bc6d2e776", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(reporterArgs, xVoiceBusReporter, XVoiceBusReporter.changeQuickRedirect, false, "c6e886a8dcaf3916849f207bc6d2e776");
                } else if (!xVoiceBusReporter.paused && streamId != null && streamId.equals(xVoiceBusReporter.streamId)) {
                    ReportGateway.reportEvent(3, XVoiceBusReporter.CODE_STREAM_STOP, 0);
                }
            }
            RtmpReport.logQueueFullSaveAudio(saved);
        }
    }

    /**
     * Starts publishing streamId to url, in an order that matters: secure the url, update timing
     * reports and the bus reporter, check permission and return on denial, tear down a previous
     * stream with another id, push config into the recorder layers, store state, and call
     * startNewRecording last so every setting is in place before recording begins.
     */
    public final void startPublish(String streamId, String url, String encryptKey, String encryptIv, @Nullable AudioConfig audioConfig) {
        boolean isSecure;
        boolean hasPermission;
        int sourceType;
        Object[] args = {streamId, url, encryptKey, encryptIv, audioConfig};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "7592af6105afb31e7742c63ea8876da7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "7592af6105afb31e7742c63ea8876da7");
            return;
        }
        // Encryption needs both key and iv; if either is null, secure is off for this stream and
        // for any url the HTTP query later returns.
        if (encryptKey == null || encryptIv == null) {
            isSecure = false;
        } else {
            isSecure = true;
        }
        this.secure = isSecure;
        // Example: url a/b becomes a/b?mtencryption=aes128 and a/b?x=1 becomes
        // a/b?x=1&mtencryption=aes128 when secure.
        if (this.secure && !url.contains(ENCRYPTION_QUERY)) {
            if (url.contains("?")) {
                url = url + "&mtencryption=aes128";
            } else {
                url = url + "?mtencryption=aes128";
            }
        }
        XVoiceLogger.logDefault("start--->id:" + streamId + ",url:" + url + ",lastId:" + this.lastStreamId + ",secure:" + this.secure);
        // reportEvent tags each report with lastStreamId, so stop_record is sent before the id
        // changes and start_record after. Example: last id a, new id b gives stop_record tagged a,
        // then start_record tagged b; the same id again reports nothing.
        if (TextUtils.isEmpty(this.lastStreamId)) {
            this.lastStreamId = streamId;
            reportVoiceTime("start_record");
        } else if (!this.lastStreamId.equals(streamId)) {
            reportVoiceTime("stop_record");
            this.lastStreamId = streamId;
            reportVoiceTime("start_record");
        }
        this.lastStreamId = streamId;
        // Points the bus reporter at this stream and unpauses it; the denial report below depends
        // on this, since it fires only for an unpaused reporter tracking the same id.
        XVoiceBusReporter xVoiceBusReporter = XVoiceBusReporter.getInstance();
        xVoiceBusReporter.streamId = streamId;
        xVoiceBusReporter.paused = false;
        StreamRecorder2 streamRecorder2 = this.publisher;
        Object[] typeArgs = new Object[0];
        // Unpatched, the source type is 0, which selects the microphone permission.
        if (PatchProxy.isSupport(typeArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "783e9e0bc227ecb5edf04c99a55736e4", 4611686018427387904L)) {
            sourceType = ((Integer) PatchProxy.accessDispatch(typeArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "783e9e0bc227ecb5edf04c99a55736e4")).intValue();
        } else {
            sourceType = 0;
        }
        String permission = "";
        // Type 0 needs RECORD_AUDIO, type 1 needs CAMERA, and any other type skips the check.
        if (sourceType == 0) {
            permission = "android.permission.RECORD_AUDIO";
            hasPermission = checkPermission(XVoiceGlobal.getAppContext(), permission);
        } else if (sourceType != 1) {
            hasPermission = true;
        } else {
            permission = "android.permission.CAMERA";
            hasPermission = checkPermission(XVoiceGlobal.getAppContext(), permission);
        }
        // On denial the -4000 report fires for any non-null streamId, since the reporter was just
        // pointed at it. The listener is told, and the method returns before currentStreamId,
        // publishUrl or started change, though secure and lastStreamId already hold the new
        // values.
        if (!hasPermission) {
            XVoiceBusReporter deniedReporter = XVoiceBusReporter.getInstance();
            Object[] deniedArgs = {streamId};
            if (PatchProxy.isSupport(deniedArgs, deniedReporter, XVoiceBusReporter.changeQuickRedirect, false, "dbc15b4da845c742599f3765c5a666a8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(deniedArgs, deniedReporter, XVoiceBusReporter.changeQuickRedirect, false, "dbc15b4da845c742599f3765c5a666a8");
            } else if (!deniedReporter.paused && streamId != null && streamId.equals(deniedReporter.streamId)) {
                ReportGateway.reportEvent(3, -4000, 0);
            }
            notifyPermissionDenied(permission);
            XVoiceLogger.logDefault("audio record permission is deny");
            return;
        }
        // Teardown runs only when switching between two ids; a first start with no current id, or
        // a restart with the same id, skips it. Stopping the media depends on config, but any
        // running HTTP query for the old id is cancelled either way.
        if (!(this.currentStreamId == null || this.currentStreamId.equals(streamId))) {
            XVoiceLogger.logDefault("[audio] stream id has change,need stop");
            RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
            if (rtmpConfig != null && rtmpConfig.stopWhenIdChange) {
                XVoiceLogger.logDefault("[audio] really stop with media");
                this.publisher.stopRecording();
            }
            if (this.queryLoopSubscription != null && !this.queryLoopSubscription.isUnsubscribed()) {
                XVoiceLogger.logDefault("[audio] id is change,so close query loop~");
                this.queryLoopSubscription.unsubscribe();
            }
        }
        // With no remote config, none of the recorder, muxer, capture or pipeline tuning below is
        // applied, and the method goes straight to storing state.
        RtmpConfig currentConfig = ConfigManager.getInstance().config;
        if (currentConfig != null) {
            // Copies the config fields one for one into the StreamConfig that the recorder layer
            // takes.
            StreamConfig streamConfig = new StreamConfig();
            streamConfig.loganReportTimeInterval = currentConfig.loganReportTimeInterval;
            streamConfig.recoveryRecorder = currentConfig.recoveryRecorder;
            streamConfig.recordPermissionNotify = currentConfig.recordPermissionNotify;
            streamConfig.checkPermissionMax = currentConfig.checkPermissionMax;
            streamConfig.recoveryMax = currentConfig.recoveryMax;
            streamConfig.focusReportTime = currentConfig.focusReportTime;
            streamConfig.focusPolicy = currentConfig.focusPolicy;
            streamConfig.focusRetryMax = currentConfig.focusRetryMax;
            streamConfig.focusClose = currentConfig.focusClose;
            streamConfig.focusRetryDelayTime = currentConfig.focusRetryDelayTime;
            streamConfig.focusReportIntervalTime = currentConfig.focusReportIntervalTime;
            streamConfig.focusReportClose = currentConfig.focusReportClose;
            streamConfig.filterEmptyAudioOpen = currentConfig.filterEmptyAudioOpen;
            streamConfig.retryAndGrabFocusOpen = currentConfig.retryAndGrabFocusOpen;
            streamConfig.recordUpgradeThreshold = currentConfig.recordUpgradeThreshold;
            streamConfig.recordDowngradeDelay = currentConfig.recordDowngradeDelay;
            StreamRecorder2 configRecorder = this.publisher;
            Object[] configArgs = {streamConfig};
            if (PatchProxy.isSupport(configArgs, configRecorder, StreamRecorder2.patchRedirect, false, "a43b299a267a6b4f71b21d85f1b452c0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(configArgs, configRecorder, StreamRecorder2.patchRedirect, false, "a43b299a267a6b4f71b21d85f1b452c0");
            } else {
                // Muxer-level settings apply only when the recorder has a muxer; the started flag,
                // focus config and pipeline rate below apply either way.
                if (configRecorder.recorder != null) {
                    AudioFrameListener audioFrameListener = new AudioFrameListener();
                    audioFrameListener.recoveryRecorder = streamConfig.recoveryRecorder;
                    audioFrameListener.recordPermissionNotify = streamConfig.recordPermissionNotify;
                    audioFrameListener.checkPermissionMax = streamConfig.checkPermissionMax;
                    audioFrameListener.recoveryMax = streamConfig.recoveryMax;
                    audioFrameListener.filterEmptyAudioOpen = streamConfig.filterEmptyAudioOpen;
                    AudioMuxer audioMuxer = configRecorder.recorder;
                    // loganReportTimeInterval goes down as sampleRate to the data cache, the
                    // capture and later the connection; each takes it only if positive and keeps
                    // its previous value on zero or a negative number.
                    int sampleRate = streamConfig.loganReportTimeInterval;
                    Object[] muxerArgs = {Integer.valueOf(sampleRate), audioFrameListener};
                    if (PatchProxy.isSupport(muxerArgs, audioMuxer, AudioMuxer.sPatchRedirect, false, "0c28b9af9c75bc47c5831d91591ae5a7", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(muxerArgs, audioMuxer, AudioMuxer.sPatchRedirect, false, "0c28b9af9c75bc47c5831d91591ae5a7");
                    } else {
                        if (audioMuxer.dataCache != null) {
                            DataCache dataCache = audioMuxer.dataCache;
                            if (sampleRate > 0) {
                                dataCache.sampleRate = sampleRate;
                            }
                        }
                        if (audioMuxer.audioCapture != null) {
                            AudioCapture audioCapture = audioMuxer.audioCapture;
                            Object[] captureArgs = {Integer.valueOf(sampleRate), audioFrameListener};
                            if (PatchProxy.isSupport(captureArgs, audioCapture, AudioCapture.patchRedirect, false, "4b69819f84d52fa1049b1eafe31f710f", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(captureArgs, audioCapture, AudioCapture.patchRedirect, false, "4b69819f84d52fa1049b1eafe31f710f");
                            } else {
                                if (sampleRate > 0) {
                                    audioCapture.sampleRate = sampleRate;
                                }
                                if (audioCapture.recorder != null) {
                                    // The capture's PCM recorder takes the recovery,
                                    // permission-notify and empty-audio filter settings carried in
                                    // the AudioFrameListener.
                                    audioCapture.recorder.applyConfig(audioFrameListener);
                                }
                            }
                        }
                    }
                    // When retry-and-grab-focus is on and the recorder was not started, the
                    // capture gets a fresh PcmRecorder and a FocusController is built for the
                    // muxer; started is set just below, so later calls skip this while it stays
                    // true.
                    if (streamConfig.retryAndGrabFocusOpen && !configRecorder.started) {
                        AudioMuxer focusMuxer = configRecorder.recorder;
                        Object[] focusMuxerArgs = new Object[0];
                        if (PatchProxy.isSupport(focusMuxerArgs, focusMuxer, AudioMuxer.sPatchRedirect, false, "1406322e911b262f270b26d9c4e6813e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(focusMuxerArgs, focusMuxer, AudioMuxer.sPatchRedirect, false, "1406322e911b262f270b26d9c4e6813e");
                        } else {
                            AudioCapture focusCapture = focusMuxer.audioCapture;
                            Object[] focusCaptureArgs = new Object[0];
                            if (PatchProxy.isSupport(focusCaptureArgs, focusCapture, AudioCapture.patchRedirect, false, "1f74351bcf14a232a5d23bebaee7ce72", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(focusCaptureArgs, focusCapture, AudioCapture.patchRedirect, false, "1f74351bcf14a232a5d23bebaee7ce72");
                            } else {
                                focusCapture.recorder = new PcmRecorder(focusCapture, focusCapture);
                            }
                        }
                        configRecorder.focusController = new FocusController(configRecorder.recorder);
                        configRecorder.focusController.init(configRecorder.appContext, configRecorder.config);
                    }
                }
                configRecorder.started = true;
                if (configRecorder.focusController != null) {
                    configRecorder.focusController.applyConfig(streamConfig);
                }
                // Sends the same positive-only value to the live RTMP connection, but only when a
                // session with a connection exists.
                if (configRecorder.pipeline != null) {
                    RtmpPublisher rtmpPublisher = configRecorder.pipeline;
                    int connectionRate = streamConfig.loganReportTimeInterval;
                    Object[] pipelineArgs = {Integer.valueOf(connectionRate)};
                    if (PatchProxy.isSupport(pipelineArgs, rtmpPublisher, RtmpPublisher.changeQuickRedirect, false, "ec6c20cff14db53cb0b4422e7d8172d3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(pipelineArgs, rtmpPublisher, RtmpPublisher.changeQuickRedirect, false, "ec6c20cff14db53cb0b4422e7d8172d3");
                    } else if (rtmpPublisher.session != null && rtmpPublisher.session.connection != null) {
                        RtmpConnection rtmpConnection = rtmpPublisher.session.connection;
                        if (connectionRate > 0) {
                            rtmpConnection.sampleRate = connectionRate;
                        }
                    }
                }
            }
            // Sizes come from the interval times a sample rate, divided by 1024 with integer
            // truncation. With no usable audioConfig rate, 16000 is used and bufferSize keeps its
            // default: interval 64 gives frameBytes 64*16000/1024 = 1000. With rate 44100 and
            // bufferDuration 0, which falls back to 10, bufferSize = 10*44100/1024 = 430 and
            // frameBytes = 64*44100/1024 = 2756.
            PublishListener defaultConfig = PublishListener.defaultConfig();
            if (audioConfig == null || audioConfig.sampleRate <= 0) {
                defaultConfig.frameBytes = (currentConfig.loganReportTimeInterval * 16000) / 1024;
            } else {
                defaultConfig.bufferSize = ((currentConfig.bufferDuration > 0 ? currentConfig.bufferDuration : 10) * audioConfig.sampleRate) / 1024;
                defaultConfig.frameBytes = (currentConfig.loganReportTimeInterval * audioConfig.sampleRate) / 1024;
            }
            StreamRecorder2 listenerRecorder = this.publisher;
            Object[] listenerArgs = {defaultConfig};
            if (PatchProxy.isSupport(listenerArgs, listenerRecorder, StreamRecorder2.patchRedirect, false, "757812dcc63e6f4f75b2eafb2308f8b2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(listenerArgs, listenerRecorder, StreamRecorder2.patchRedirect, false, "757812dcc63e6f4f75b2eafb2308f8b2");
            } else {
                // The recorder keeps the listener, and the pipeline takes it as its config; a null
                // one is replaced by the defaults.
                listenerRecorder.listener = defaultConfig;
                RtmpPublisher listenerPipeline = listenerRecorder.pipeline;
                PublishListener publishListener = listenerRecorder.listener;
                Object[] publishArgs = {publishListener};
                if (PatchProxy.isSupport(publishArgs, listenerPipeline, RtmpPublisher.changeQuickRedirect, false, "a8e9fba2e5117f6519f47e97f0bae2e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(publishArgs, listenerPipeline, RtmpPublisher.changeQuickRedirect, false, "a8e9fba2e5117f6519f47e97f0bae2e5");
                } else {
                    if (publishListener == null) {
                        publishListener = PublishListener.defaultConfig();
                    }
                    listenerPipeline.config = publishListener;
                    // Copies the send and receive buffer sizes into the retry policy when both the
                    // config and the policy exist.
                    Object[] bufferArgs = new Object[0];
                    if (PatchProxy.isSupport(bufferArgs, listenerPipeline, RtmpPublisher.changeQuickRedirect, false, "4e81e5c49d2d704e21eaca37647e3350", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(bufferArgs, listenerPipeline, RtmpPublisher.changeQuickRedirect, false, "4e81e5c49d2d704e21eaca37647e3350");
                    } else if (!(listenerPipeline.config == null || listenerPipeline.retryPolicy == null)) {
                        listenerPipeline.retryPolicy.sendBuffer = listenerPipeline.config.sendBuffer;
                        listenerPipeline.retryPolicy.recvBuffer = listenerPipeline.config.recvBuffer;
                    }
                    // Applies bufferSize as the send queue's capacity and the config's ratio to
                    // that queue.
                    Object[] queueArgs = new Object[0];
                    if (PatchProxy.isSupport(queueArgs, listenerPipeline, RtmpPublisher.changeQuickRedirect, false, "b771afbcfdeb4c1cd1ad9e5111034b11", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(queueArgs, listenerPipeline, RtmpPublisher.changeQuickRedirect, false, "b771afbcfdeb4c1cd1ad9e5111034b11");
                    } else if (!(listenerPipeline.config == null || listenerPipeline.sendQueue == null)) {
                        listenerPipeline.sendQueue.capacity = listenerPipeline.config.bufferSize;
                        FrameQueue frameQueue = listenerPipeline.sendQueue;
                        double ratio = listenerPipeline.config.ratio;
                        Object[] ratioArgs = {Double.valueOf(ratio)};
                        if (PatchProxy.isSupport(ratioArgs, frameQueue, FrameQueue.patchRedirect, false, "bba05a5aa6512f4fddeb37aa2e88f40a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(ratioArgs, frameQueue, FrameQueue.patchRedirect, false, "bba05a5aa6512f4fddeb37aa2e88f40a");
                        } else {
                            frameQueue.ratio = ratio;
                        }
                    }
                }
            }
        }
        // State is stored only after the permission check and tuning, so a denied start leaves the
        // previous stream's id and url in place.
        this.currentStreamId = streamId;
        this.publishUrl = url;
        this.started = true;
        // Traffic reports keep the audio format; the boolean flag is packed as byte 1 or 0.
        if (audioConfig != null) {
            TrafficReporter trafficReporter = TrafficReporter.getInstance();
            int sampleRate = audioConfig.sampleRate;
            int channelCount = audioConfig.channelCount;
            byte enabledFlag = audioConfig.flagEnabled ? (byte) 1 : 0;
            int bufferSize = audioConfig.bufferSize;
            int format = audioConfig.format;
            Object[] trafficArgs = {Integer.valueOf(sampleRate), Integer.valueOf(channelCount), Byte.valueOf(enabledFlag), Integer.valueOf(bufferSize), Integer.valueOf(format)};
            if (PatchProxy.isSupport(trafficArgs, trafficReporter, TrafficReporter.patchRedirect, false, "27fd4ca9e1f0b73ff056d87e8fe0e303", 4611686018427387904L)) {
                PatchProxy.accessDispatch(trafficArgs, trafficReporter, TrafficReporter.patchRedirect, false, "27fd4ca9e1f0b73ff056d87e8fe0e303");
            } else {
                TrafficReporter.AudioConfig trafficAudioConfig = new TrafficReporter.AudioConfig();
                trafficAudioConfig.sampleRate = sampleRate;
                trafficAudioConfig.channelCount = channelCount;
                trafficAudioConfig.flagEnabled = enabledFlag;
                trafficAudioConfig.bufferSize = bufferSize;
                trafficAudioConfig.format = format;
                trafficReporter.audioConfig = trafficAudioConfig;
            }
        }
        // Last step: recording starts with the stored id and the secured url, plus the raw key and
        // iv.
        StreamRecorder2 startRecorder = this.publisher;
        String startStreamId = this.currentStreamId;
        String startUrl = this.publishUrl;
        Object[] startArgs = {startStreamId, startUrl, encryptKey, encryptIv, audioConfig};
        if (PatchProxy.isSupport(startArgs, startRecorder, StreamRecorder2.patchRedirect, false, "0aedd5826861644daf142bfbd456d288", 4611686018427387904L)) {
            PatchProxy.accessDispatch(startArgs, startRecorder, StreamRecorder2.patchRedirect, false, "0aedd5826861644daf142bfbd456d288");
        } else {
            startRecorder.startNewRecording(startStreamId, startUrl, encryptKey, encryptIv, audioConfig);
        }
    }

    /**
     * Sends a voice_time event tagged with the phase; reportEvent adds lastStreamId, so callers
     * set or clear that id in the right order around this call.
     */
    void reportVoiceTime(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, patchRedirect, false, "94a9c043027ae9c83cdaac6dcf22515b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, patchRedirect, false, "94a9c043027ae9c83cdaac6dcf22515b");
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("tag", tag);
        reportEvent("voice_time", extras);
    }

    /**
     * Stops only a matching stream. An empty id is ignored, and an id other than the current one
     * is reported as -8014 with both ids instead of stopping anything. An empty currentStreamId
     * also matches, so a stop after a start denied by permission still tears down.
     */
    public final void stopRecord(String streamId) {
        if (PatchProxy.isSupport(new Object[]{streamId}, this, patchRedirect, false, "e9b53eeaaff6af7f2e68d0255a02009c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId}, this, patchRedirect, false, "e9b53eeaaff6af7f2e68d0255a02009c");
        } else if (!TextUtils.isEmpty(streamId)) {
            if (TextUtils.isEmpty(this.currentStreamId) || this.currentStreamId.equals(streamId)) {
                // Sent before lastStreamId is cleared, so the report is tagged with this stream.
                reportVoiceTime("stop_record");
                XVoiceBusReporter xVoiceBusReporter = XVoiceBusReporter.getInstance();
                Object[] args = {streamId};
                if (PatchProxy.isSupport(args, xVoiceBusReporter, XVoiceBusReporter.changeQuickRedirect, false, "1d93e03b9ce4cdf9a252d6c7a83b0133", 4611686018427387904L)) {
                    // Clearing the bus reporter's streamId after the success code makes the id
                    // check fail on any repeat, so success is reported once per stream.
                    PatchProxy.accessDispatch(args, xVoiceBusReporter, XVoiceBusReporter.changeQuickRedirect, false, "1d93e03b9ce4cdf9a252d6c7a83b0133");
                } else if (!xVoiceBusReporter.paused && streamId != null && streamId.equals(xVoiceBusReporter.streamId)) {
                    ReportGateway.reportEvent(3, XVoiceBusReporter.CODE_SUCCESS, 0);
                    xVoiceBusReporter.streamId = null;
                }
                // stopAudio clears started and stops the recorder; the ids and url are cleared
                // here because stopAudio leaves them.
                stopAudio();
                this.currentStreamId = null;
                this.publishUrl = null;
                this.lastStreamId = null;
                return;
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("current_stream_id", this.currentStreamId);
            extras.put("stop_stream_id", streamId);
            reportEventWithCode("live-audio", -8014, extras);
        }
    }

    /**
     * Applies mute to the RTMP session through the pipeline and passes the same flag to
     * MonitorReporter.setEnabled; nothing happens when the recorder has no pipeline.
     */
    public final void setMute(boolean mute) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(mute ? (byte) 1 : 0)}, this, patchRedirect, false, "b1eab946f30fb33412830f663e0b1267", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(mute ? (byte) 1 : 0)}, this, patchRedirect, false, "b1eab946f30fb33412830f663e0b1267");
            return;
        }
        StreamRecorder2 streamRecorder2 = this.publisher;
        Object[] recorderArgs = {Byte.valueOf(mute ? (byte) 1 : 0)};
        if (PatchProxy.isSupport(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "616f4a13783f20097bc6b07748bfa347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "616f4a13783f20097bc6b07748bfa347");
        } else if (streamRecorder2.pipeline != null) {
            RtmpPublisher rtmpPublisher = streamRecorder2.pipeline;
            Object[] pipelineArgs = {Byte.valueOf(mute ? (byte) 1 : 0)};
            if (PatchProxy.isSupport(pipelineArgs, rtmpPublisher, RtmpPublisher.changeQuickRedirect, false, "0ea88bad15dc8b202fba18b7ad8dab93", 4611686018427387904L)) {
                PatchProxy.accessDispatch(pipelineArgs, rtmpPublisher, RtmpPublisher.changeQuickRedirect, false, "0ea88bad15dc8b202fba18b7ad8dab93");
                return;
            }
            rtmpPublisher.session.setMute(mute);
            MonitorReporter.getInstance().setEnabled(mute);
        }
    }

    public final void setListener(AudioSource audioSource) {
        // Replaces any previous listener; only one is held at a time.
        this.listener = audioSource;
    }

    public final void removeListener(AudioSource audioSource) {
        this.listener = null;
    }

    public final void clearListener() {
        this.listener = null;
    }

    /**
     * Walks publisher, muxer, capture, then the capture's recorder; a missing publisher or capture
     * gives false.
     */
    public final boolean isAudioRecording() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ccc664a999079b68fd5c853178f5c200", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ccc664a999079b68fd5c853178f5c200")).booleanValue();
        }
        StreamRecorder2 streamRecorder2 = this.publisher;
        if (streamRecorder2 == null) {
            return false;
        }
        Object[] recorderArgs = new Object[0];
        if (PatchProxy.isSupport(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "27d7f7ca3dc6485cd4e83630b60ed170", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "27d7f7ca3dc6485cd4e83630b60ed170")).booleanValue();
        }
        AudioMuxer audioMuxer = streamRecorder2.recorder;
        Object[] muxerArgs = new Object[0];
        if (PatchProxy.isSupport(muxerArgs, audioMuxer, AudioMuxer.sPatchRedirect, false, "8028b2422b4bb72c4d2e30c2328ebcd2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(muxerArgs, audioMuxer, AudioMuxer.sPatchRedirect, false, "8028b2422b4bb72c4d2e30c2328ebcd2")).booleanValue();
        } else if (audioMuxer.audioCapture == null) {
            return false;
        } else {
            AudioCapture audioCapture = audioMuxer.audioCapture;
            Object[] captureArgs = new Object[0];
            if (PatchProxy.isSupport(captureArgs, audioCapture, AudioCapture.patchRedirect, false, "bf95d374b765e55047d26a486159d75a", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(captureArgs, audioCapture, AudioCapture.patchRedirect, false, "bf95d374b765e55047d26a486159d75a")).booleanValue();
            }
            return audioCapture.recorder.isRecording();
        }
    }

    /**
     * Reached from the stream-end path; QueryStreamSubscriber takes the same path, under the same
     * patch key, for a code 31 result.
     */
    public final void onStreamEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cec84a585f51159608ba03cba9b7abcd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cec84a585f51159608ba03cba9b7abcd");
        } else {
            handleStreamClosed();
        }
    }

    /**
     * QueryStreamSubscriber takes the same path, under the same patch key, for an auth failure.
     */
    public final void onStreamStopped() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9eda8aac0ba1cc3c9a9826fabe59198f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9eda8aac0ba1cc3c9a9826fabe59198f");
        } else {
            handleStreamClosed();
        }
    }

    /**
     * Stops audio but keeps the stream ids and publishUrl, unlike stopRecord.
     */
    void handleStreamClosed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "229527cd78a32f49fef0d0aca42544a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "229527cd78a32f49fef0d0aca42544a7");
            return;
        }
        Logger2.log("[rt] stream closed,so stop");
        stopAudio();
    }

    /**
     * Publish code 1000: hands the current publishUrl to the listener through onRtmpBegin.
     */
    public final void notifyPublishUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b8d6fe6cbf45ee1c6ac1ccdc37e2d5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b8d6fe6cbf45ee1c6ac1ccdc37e2d5f");
        } else if (this.listener != null) {
            this.listener.onRtmpBegin(this.publishUrl);
        }
    }

    /**
     * Publish code 1002: tells the listener the stream is ready.
     */
    public final void notifyReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9055584a8d02f879f4e02c3c5a04f70e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9055584a8d02f879f4e02c3c5a04f70e");
        } else if (this.listener != null) {
            this.listener.onReady();
        }
    }

    /**
     * Publish codes -3002 to -3007 and 1003 arrive here and go to the listener with their message.
     */
    public final void notifyError(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "e6d2a492089edcd95b157f9e201cf522", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "e6d2a492089edcd95b157f9e201cf522");
        } else if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }

    /**
     * Reached from publish code -3001.
     */
    public final void retryWithHttp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "446f44aaf3e2f64fff4d943c9490c41d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "446f44aaf3e2f64fff4d943c9490c41d");
            return;
        }
        queryStreamByHttp();
    }

    // Polls the publish url over http after the rtmp retries have failed.
    private void queryStreamByHttp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8bd153328d93c42cdb17fbafb1601056", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8bd153328d93c42cdb17fbafb1601056");
            return;
        }
        XVoiceLogger.logRtmp("retryWithHttp_start isStartRtmp : " + this.started);
        // No query when nothing has started, or after stopAudio has cleared started.
        if (!this.started) {
            return;
        }
        Logger2.log("[rt] retry fail,so get http query");
        // Set before the request so the network callbacks stop touching the pipeline while the
        // HTTP path handles recovery; QueryStreamSubscriber clears it when a result or error
        // arrives.
        this.queryLoop = true;
        // Only one query runs at a time: any earlier one is cancelled before the new subscription
        // replaces it.
        if (!(this.queryLoopSubscription == null || this.queryLoopSubscription.isUnsubscribed())) {
            this.queryLoopSubscription.unsubscribe();
        }
        RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
        // A missing config or a non-positive interval keeps the previous timeout.
        if (!(rtmpConfig == null || rtmpConfig.queryRetryTimeInterval <= 0)) {
            this.queryTimeout = rtmpConfig.queryRetryTimeInterval;
        }
        // The request carries currentStreamId, and RetryTransformer gets Integer.MAX_VALUE with
        // queryTimeout in seconds. Subscribing and observing both run on the io scheduler, so
        // QueryStreamSubscriber's callbacks arrive on io threads.
        Observable query = NetManager.getInstance().createService(IXVoiceService.class).queryStream(new StreamQueryRequest(this.currentStreamId)).compose(new RetryTransformer(Integer.MAX_VALUE, this.queryTimeout, TimeUnit.SECONDS)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        this.queryLoopSubscription = query.subscribe(new QueryStreamSubscriber(this));
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, which the outer
     * getInstance triggers.
     */
    static final class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static XVoiceController INSTANCE = new XVoiceController();

        public InstanceHolder() {
        }

        public static XVoiceController getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Clears started first so that later queries, network callbacks and focus checks stop acting,
     * then cancels any HTTP query and stops the recorder; ids and publishUrl are left to
     * stopRecord.
     */
    void stopAudio() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "410206777735c9f35381a030daa3162e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "410206777735c9f35381a030daa3162e");
            return;
        }
        this.started = false;
        XVoiceLogger.logDefault("XVoice:stop audio by business");
        if (this.queryLoopSubscription != null && !this.queryLoopSubscription.isUnsubscribed()) {
            this.queryLoopSubscription.unsubscribe();
            this.queryLoopSubscription = null;
        }
        if (this.publisher != null) {
            this.publisher.stopRecording();
        }
    }

    /**
     * Applies a url from the HTTP query: re-adds the encryption parameter when this stream is
     * secure, stores it, and restarts the pipeline's publish with the recorder's existing stream
     * key and params; QueryStreamSubscriber inlines these same steps.
     */
    private void setPublishUrl(@NonNull String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "7eeb256bd6ca3312db33adca9d4b71aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "7eeb256bd6ca3312db33adca9d4b71aa");
            return;
        }
        if (this.secure && !url.contains(ENCRYPTION_QUERY)) {
            if (url.contains("?")) {
                url = url + "&mtencryption=aes128";
            } else {
                url = url + "?mtencryption=aes128";
            }
        }
        this.publishUrl = url;
        StreamRecorder2 streamRecorder2 = this.publisher;
        String newUrl = this.publishUrl;
        Object[] args = {newUrl};
        if (PatchProxy.isSupport(args, streamRecorder2, StreamRecorder2.patchRedirect, false, "a6472052dbbdaa1746a511731d80b078", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, streamRecorder2, StreamRecorder2.patchRedirect, false, "a6472052dbbdaa1746a511731d80b078");
            return;
        }
        RtmpReport.logReconnectUrlChanged(newUrl);
        streamRecorder2.publishUrl = newUrl;
        streamRecorder2.pipeline.startPublish(newUrl, streamRecorder2.streamKey, streamRecorder2.publishParam);
    }

    /**
     * Grants only on PERMISSION_GRANTED; any other result, and a RuntimeException thrown by the
     * check, count as denied, the exception being logged.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, patchRedirect, true, "c70cb15ec21489012cfa5a228a4684f8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, permission}, null, patchRedirect, true, "c70cb15ec21489012cfa5a228a4684f8")).booleanValue();
        }
        try {
            if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            XVoiceLogger.logAudio("check_permission_error : " + permission + "; exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * Publish code 4002: passed to the listener as onRecordStop.
     */
    public final void onVolumeChangedCheck() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9073bf586055a47c03eb2ac18d6c4dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9073bf586055a47c03eb2ac18d6c4dd8");
        } else if (this.listener != null) {
            this.listener.onRecordStop();
        }
    }

    /**
     * Publish code 4001: the listener hears every start, but start_record_sucess is reported at
     * most once per lastStreamId, tracked by recordSuccessId, and never while that id is empty.
     */
    public final void onRecordStartCheck() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "989396d3ae7a0fa6f6106de72d8dd460", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "989396d3ae7a0fa6f6106de72d8dd460");
            return;
        }
        if (this.listener != null) {
            this.listener.onRecordStart();
        }
        if (!TextUtils.isEmpty(this.lastStreamId) && !this.lastStreamId.equals(this.recordSuccessId)) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("tag", "start_record_sucess");
            reportEvent("voice_time", extras);
            this.recordSuccessId = this.lastStreamId;
        }
    }

    public final void onVolumeChanged(int volume) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(volume)}, this, patchRedirect, false, "edc8fb556a70971a19e4647affb3e972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(volume)}, this, patchRedirect, false, "edc8fb556a70971a19e4647affb3e972");
        }
    }

    /**
     * The listener gets every error, but start_record_error with the reason is reported once per
     * lastStreamId. Example: two errors on stream a report once; after a switch to b, the next
     * error reports again.
     */
    public final void onRecordError(int code, String reason) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), reason}, this, patchRedirect, false, "897aa5e2f024f8b94e782311cea57d40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), reason}, this, patchRedirect, false, "897aa5e2f024f8b94e782311cea57d40");
            return;
        }
        if (this.listener != null) {
            this.listener.onError(code, reason);
        }
        if (!TextUtils.isEmpty(this.lastStreamId) && !this.lastStreamId.equals(this.recordErrorId)) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("tag", "start_record_error");
            extras.put("reason", reason);
            reportEvent("voice_time", extras);
            this.recordErrorId = this.lastStreamId;
        }
    }

    /**
     * Reached from startPublish when the permission check fails, and from publish code -4000 with
     * the microphone permission.
     */
    public final void notifyPermissionDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, patchRedirect, false, "133d168b5abf57d9ea4a41ea89ca799a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, patchRedirect, false, "133d168b5abf57d9ea4a41ea89ca799a");
        } else if (this.listener != null) {
            this.listener.onRecordPermissionDeny(permission);
        }
    }

    @Override
    public final void onPublishEvent(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "868046edf4a57ad18158270a7ba21449", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "868046edf4a57ad18158270a7ba21449");
            return;
        }
        // Maps recorder codes: -4003, -4002 and -4001 become record errors; 1000 and 1002 are the
        // url and ready notices; -3002 to -3007 and 1003 become listener errors; -3001 starts the
        // HTTP query; 4001 and 4002 are the record start and stop checks; other codes are dropped.
        switch (code) {
            case -4003:
            case -4002:
                XVoiceLogger.logDefault("XVoice:audio recorder fail : " + message);
                onRecordError(code, message);
                return;
            // -4001, and -4000 after its permission notice, break out of the switch into the
            // shared log-and-onRecordError step below.
            case -4001:
                break;
            case -4000:
                notifyPermissionDenied("android.permission.RECORD_AUDIO");
                break;
            case 1000:
                notifyPublishUrl();
                return;
            case 1002:
                notifyReady();
                return;
            case -3007:
            case -3006:
            case -3005:
            case -3004:
            case -3003:
            case -3002:
            case 1003:
                notifyError(code, message);
                return;
            case -3001:
                retryWithHttp();
                return;
            case 4001:
                onRecordStartCheck();
                return;
            case 4002:
                onVolumeChangedCheck();
                return;
            default:
                return;
        }
        XVoiceLogger.logDefault("XVoice:audio recorder fail : " + message);
        onRecordError(code, message);
    }

    @Override
    public final void onRatioChanged(double ratio) {
    }

    @Override
    public final void reportEventWithCode(String event, int code, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{event, Integer.valueOf(code), map}, this, patchRedirect, false, "8a52eae369b1276d0be834ad75f95762", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event, Integer.valueOf(code), map}, this, patchRedirect, false, "8a52eae369b1276d0be834ad75f95762");
            return;
        }
        // Puts currentStreamId as voiceid into the caller's map, changing it in place; a null map,
        // or no current stream, sends the map as it came.
        if (!(map == null || TextUtils.isEmpty(this.currentStreamId))) {
            map.put("voiceid", this.currentStreamId);
        }
        ReportGateway.reportCode(event, code, map);
    }

    @Override
    public final void reportEvent(String event, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{event, map}, this, patchRedirect, false, "52e6ad6c70924447800cf64a8d41fa26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event, map}, this, patchRedirect, false, "52e6ad6c70924447800cf64a8d41fa26");
            return;
        }
        // Tags with lastStreamId rather than currentStreamId, so timing reports still carry an id
        // when a start was denied by the permission check.
        if (!(map == null || TextUtils.isEmpty(this.lastStreamId))) {
            map.put("current_stream_id", this.lastStreamId);
        }
        ReportGateway.reportJson(event, map);
    }

    @Override
    public final void reportTrafficBytes(int type, long bytes) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), new Long(bytes)}, this, patchRedirect, false, "5630c0ff375fa53ed3bdc5aceafdbde3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), new Long(bytes)}, this, patchRedirect, false, "5630c0ff375fa53ed3bdc5aceafdbde3");
        } else if (!TextUtils.isEmpty(this.currentStreamId)) {
            TrafficReporter.getInstance().reportTraffic(bytes, 0L, this.currentStreamId, TimeProvider.currentTime(), 0);
        }
    }

    @Override
    public final void reportException(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "e280dc1b5818992204095626f04b8a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "e280dc1b5818992204095626f04b8a81");
        } else if (throwable != null) {
            RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
            if (rtmpConfig != null && rtmpConfig.openAppTcReport) {
                Object[] optionArgs = {"qcsrtmp"};
                ReportOption option;
                if (PatchProxy.isSupport(optionArgs, null, ReportOption.patchRedirect, true, "e81cc43ee901540854c1c2e9cd59ebeb", 4611686018427387904L)) {
                    option = (ReportOption) PatchProxy.accessDispatch(optionArgs, null, ReportOption.patchRedirect, true, "e81cc43ee901540854c1c2e9cd59ebeb");
                } else {
                    option = new ReportOption.Category("qcsrtmp");
                }
                TcReporter.report(throwable, option);
            }
        }
    }

    public final void onNetDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3035a759b00804d452947bed507918af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3035a759b00804d452947bed507918af");
            return;
        }
        // Monitor reporting is switched off first, whatever the config says.
        MonitorReporter.getInstance().reportable = false;
        RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
        // A missing config counts as network handling enabled. The pipeline is told of the
        // disconnect only while a stream is started and no HTTP query is running.
        if (rtmpConfig == null || rtmpConfig.handleNetChange) {
            XVoiceLogger.logRtmp("netChangeDisconnect isStartRtmp : " + this.started + ", isQueryLoop : " + this.queryLoop + ", pulisher : " + this.publisher.pipeline);
            if (!this.started || this.queryLoop) {
                return;
            }
            if (this.publisher.pipeline != null) {
                this.publisher.pipeline.onNetworkChanged(true);
            }
        }
    }

    public final void onNetConnected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "33324dd82ba0f5ded3d1d0139f75afd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "33324dd82ba0f5ded3d1d0139f75afd3");
            return;
        }
        // Monitor reporting is switched back on first, whatever the config says.
        MonitorReporter.getInstance().reportable = true;
        RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
        // Same gating as onNetDisconnected: the pipeline hears the reconnect only with handling
        // enabled or no config, a started stream and no HTTP query running.
        if (rtmpConfig == null || rtmpConfig.handleNetChange) {
            XVoiceLogger.logRtmp("netChangeConnect isStartRtmp : " + this.started + ", isQueryLoop : " + this.queryLoop + ", pulisher : " + this.publisher.pipeline);
            if (!this.started || this.queryLoop) {
                return;
            }
            if (this.publisher.pipeline != null) {
                this.publisher.pipeline.onNetworkChanged(false);
            }
        }
    }

    public final void onFocusChanged(boolean hasFocus, boolean transientChange) {
    }

    public final void checkFocusHold() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0a8f9198a1dc74248f5d350e16206c02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0a8f9198a1dc74248f5d350e16206c02");
            return;
        }
        // Only while started; asks the recorder's FocusController, if startPublish built one, to
        // check whether focus is still held.
        if (this.publisher != null && this.started) {
            StreamRecorder2 streamRecorder2 = this.publisher;
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, streamRecorder2, StreamRecorder2.patchRedirect, false, "145ed758b45493361939f00fa525e3fe", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, streamRecorder2, StreamRecorder2.patchRedirect, false, "145ed758b45493361939f00fa525e3fe");
                return;
            }
            if (streamRecorder2.focusController != null) {
                Logger2.log("Q:check whether hold focus");
                streamRecorder2.focusController.checkHoldFocus();
            }
        }
    }
}

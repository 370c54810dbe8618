/*
 * A process-wide singleton that joins an AudioMuxer capture side to an RtmpPublisher send side and
 * exposes start, stop and configuration calls for both. The constructor wires them once: the muxer
 * sends to the publisher, both call back into this object, and a focus handler holding the muxer
 * is registered as the muxer's focus listener. The expected order is init (context, cache folder,
 * options), then startPublish. startPublish stores the URL, key and param, requests focus and
 * starts audio, and startRecording then begins publishing with those stored values. Events from
 * all sides go out through one external EventListener.
 */
package com.meituan.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.audio.AudioFrameListener;
import com.meituan.rtmp.base.Logger2;
import com.meituan.rtmp.base.report.XVoiceBusReporter;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.file.FileUtils;
import com.meituan.rtmp.file.FileWriter2;
import com.meituan.rtmp.focus.ExclusiveFocusController;
import com.meituan.rtmp.focus.FocusController;
import com.meituan.rtmp.focus.FocusHandler;
import com.meituan.rtmp.queue.FrameQueue;
import com.meituan.rtmp.report.ReportConfig;
import com.meituan.rtmp.report.RtmpReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.BlockingQueue;

/**
 * Implements four callback interfaces so the muxer and publisher can call back into this single
 * object.
 */
public final class StreamRecorder2 implements RecordCallback, AudioCallback, EventListener, StatusListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Replaced at most once by startFromConfig with an ExclusiveFocusController; whichever handler
     * is held here must also be the muxer's focus listener, so both are always swapped together.
     */
    public FocusHandler focusController;
    public String cacheDir;
    public RtmpPublisher pipeline;
    /**
     * Options from init, reused when startFromConfig builds the exclusive focus handler; null
     * until init runs.
     */
    public RecordOptions config;
    public AudioMuxer recorder;
    public PublishListener listener;
    public Context appContext;
    public ReportConfig reportConfig;
    public EventListener eventListener;
    /**
     * publishUrl, streamKey and publishParam are stored by startNewRecording and read again by
     * startRecording and setPublishUrl when they call pipeline.startPublish.
     */
    public String publishUrl;
    public String streamKey;
    public String publishParam;
    /**
     * Set true by the first startFromConfig call whatever its settings, and never reset, so the
     * exclusive focus swap can happen at most once per process.
     */
    public boolean started;

    private StreamRecorder2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9fe0756c5e2877c51d27cc0ce3f8d27f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9fe0756c5e2877c51d27cc0ce3f8d27f");
            return;
        }
        started = false;
        pipeline = new RtmpPublisher();
        recorder = new AudioMuxer();
        // The publisher reports status and publish results to this object, while the muxer sends
        // its output to the publisher and its audio callbacks here.
        pipeline.setStatusListener(this);
        pipeline.setPublishListener(this);
        recorder.setListener(pipeline);
        recorder.setAudioListener(this);
        XVoiceLogger.logAudio("init recorder:" + recorder.toString());
        // 注入focus控制器
        focusController = new FocusController(recorder);
        // The handler holds the muxer and the muxer holds the handler, so focus changes and
        // capture can act on each other.
        recorder.setFocusListener(focusController);
    }

    /**
     * The JVM builds the single instance when this class is first initialised, on the first get()
     * call, and class initialisation runs once under the JVM's own lock, so getInstance needs no
     * synchronisation.
     */
    static final class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static StreamRecorder2 instance = new StreamRecorder2();

        public InstanceHolder() {
        }

        public static StreamRecorder2 get() {
            return instance;
        }
    }

    public static StreamRecorder2 getInstance() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f1dd5152d50b363c223dcb0311bb328c", 4611686018427387904L) ? (StreamRecorder2) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f1dd5152d50b363c223dcb0311bb328c") : InstanceHolder.get();
    }

    public final void init(Context context, RecordOptions recordOptions) {
        Object[] objArr = {context, recordOptions};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "7bbe1f9c589713872137054b23b860e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "7bbe1f9c589713872137054b23b860e6");
            return;
        }
        // A null context keeps any application context from an earlier init; on a first call it
        // leaves appContext null and the cache folder unset.
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (appContext != null) {
            cacheDir = FileUtils.getCacheFolder(appContext);
            recorder.setCacheFolder(cacheDir);
        }
        config = recordOptions;
        // Runs even when appContext is null, so the focus handler can be given a null context.
        focusController.init(appContext, recordOptions);
    }

    public final void startPublish(String streamId, String publishUrl) {
        if (PatchProxy.isSupport(new Object[]{streamId, publishUrl}, this, patchRedirect, false, "01b1b7e5fb72e26f01554f1bed65734c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, publishUrl}, this, patchRedirect, false, "01b1b7e5fb72e26f01554f1bed65734c");
        } else {
            // Passes null key, param and config; setAudioConfig then falls back to
            // AudioConfig.getDefault().
            startNewRecording(streamId, publishUrl, null, null, null);
        }
    }

    public final void startPublish(String streamId, String publishUrl, String streamKey, String publishParam,
                                   AudioConfig config) {
        Object[] objArr = {streamId, publishUrl, streamKey, publishParam, config};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "0aedd5826861644daf142bfbd456d288", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "0aedd5826861644daf142bfbd456d288");
        } else {
            startNewRecording(streamId, publishUrl, streamKey, publishParam, config);
        }
    }

    /**
     * 开始录制
     *
     * @param streamId 流ID
     * @param url      发布地址
     */
    public void startNewRecording(String streamId, String url, String streamKey, String publishParam, AudioConfig config) {
        Object[] objArr = {streamId, url, streamKey, publishParam, config};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "7e8eed4804fe20cd3afde41806672fb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "7e8eed4804fe20cd3afde41806672fb6");
            return;
        }
        // A null or empty URL returns before anything changes: no stream ID, config, focus request
        // or audio start.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The stream ID and audio config reach the muxer before startAudio below, so capture
        // starts with them in place.
        setStreamId(streamId);
        setAudioConfig(config);
        // Stored rather than used now, because publishing only begins when startRecording reads
        // these fields.
        this.publishUrl = url;
        this.streamKey = streamKey;
        this.publishParam = publishParam;
        if (focusController != null) {
            focusController.requestFocus();
        }
        XVoiceLogger.logAudio("start new audio, streamId : " + streamId + ", publishUrl : " + url);
        boolean isStart = recorder.startAudio();
        // On failure the stop is reported to XVoiceBusReporter and logged, but no event goes to
        // eventListener.
        if (!isStart) {
            XVoiceBusReporter.getInstance().reportStop(streamId);
            XVoiceLogger.logAudio("start new audio record fail, streamID : " + streamId);
        }
    }

    @Override
    public final void startRecording() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72cf3bb2caa29631e2b0a6c39c05c07d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72cf3bb2caa29631e2b0a6c39c05c07d");
            return;
        }
        if (eventListener != null) {
            // Code 4001 with an empty message goes out before publishing starts; notifyStopped
            // sends 4002 in the same way.
            eventListener.onPublishEvent(4001, "");
        }
        // Any link in this chain may be null, so the record source is logged only when the muxer's
        // capture recorder exists.
        if (recorder != null && recorder.audioCapture != null && recorder.audioCapture.recorder != null) {
            int recordSource = recorder.audioCapture.recorder.getRecordSource();
            RecordLogger.logStartSuccess(recordSource);
        }
        // Uses the values saved by startNewRecording; if it never ran they are still null here.
        pipeline.startPublish(publishUrl, streamKey, publishParam);
    }

    /**
     * 更新发布地址并重新发布
     *
     * @param publishUrl 新的发布地址
     */
    public final void setPublishUrl(String publishUrl) {
        if (PatchProxy.isSupport(new Object[]{publishUrl}, this, patchRedirect, false, "a6472052dbbdaa1746a511731d80b078", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{publishUrl}, this, patchRedirect, false, "a6472052dbbdaa1746a511731d80b078");
            return;
        }
        // Only the URL changes: streamKey and publishParam from the last startNewRecording are
        // reused, and publishing restarts at once without touching capture or focus.
        RtmpReport.logReconnectUrlChanged(publishUrl);

        // 设置地址
        this.publishUrl = publishUrl;
        // 重新发布
        pipeline.startPublish(publishUrl, streamKey, publishParam);
    }

    /**
     * 设置音频配置，为空时使用默认配置
     *
     * @param config 音频配置
     */
    public final void setAudioConfig(AudioConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "fb748c8e5a6998668c568dcecef03a27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "fb748c8e5a6998668c568dcecef03a27");
            return;
        }
        if (config == null) {
            config = AudioConfig.getDefault();
        }
        Logger2.log("Q:audio config:" + config.toString());
        // 设置输出音频参数
        recorder.setAudioConfig(config);
        // The publisher gets the same sampleRate, channelCount and bitRate the muxer is set to, so
        // both sides agree on the output format.
        pipeline.onStatusUpdate(config.sampleRate, config.channelCount, config.bitRate);
    }

    /**
     * 设置发布结果回调
     */
    public final void setListener(PublishListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "757812dcc63e6f4f75b2eafb2308f8b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "757812dcc63e6f4f75b2eafb2308f8b2");
            return;
        }
        this.listener = listener;
        pipeline.setConfig(this.listener);
    }

    public final boolean pushFrames(BlockingQueue<AudioPacket> inputFrames) {
        // Delegates to the muxer's pollFrames and returns its result unchanged.
        return PatchProxy.isSupport(new Object[]{inputFrames}, this, patchRedirect, false, "824ff1b46b7f13e130b15ec35981a6d4", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{inputFrames}, this, patchRedirect, false, "824ff1b46b7f13e130b15ec35981a6d4")).booleanValue() : recorder.pollFrames(inputFrames);
    }

    /**
     * 停止录制
     */
    public final void stopRecording() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "782ad52ec8c95d46bc3877bd665a506f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "782ad52ec8c95d46bc3877bd665a506f");
            return;
        }
        // Teardown order is focus, then the muxer, then the publisher, the reverse of startup,
        // where focus and capture come before publishing.
        if (focusController != null) {
            focusController.abandon();
        }
        recorder.stop();
        pipeline.stopPublish();
    }

    public final void setStreamId(String streamId) {
        if (PatchProxy.isSupport(new Object[]{streamId}, this, patchRedirect, false, "e88b6e03d0697e9c206ea8dccdebd88b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId}, this, patchRedirect, false, "e88b6e03d0697e9c206ea8dccdebd88b");
            return;
        }
        recorder.setStreamId(streamId);
        // No null check is needed because focusController is set in the constructor and only ever
        // replaced by a new instance.
        focusController.setStreamId(streamId);
        // 设置全局streamID，用于APP日志记录
        RecordLogger.streamId = streamId;
    }

    public final void setEventListener(EventListener listener) {
        // No PatchProxy guard; with a null listener every event forwarded by this class is
        // dropped.
        eventListener = listener;
    }

    /** Who hears of the send queue overflowing (event -2001, with the frames taken out). */
    public final void setQueueEventListener(com.meituan.rtmp.queue.FrameQueueListener listener) {
        // Writes straight into the publisher's sendQueue field; if that queue does not exist yet
        // the listener is silently not set, so call this after the queue is created.
        if (pipeline != null && pipeline.sendQueue != null) {
            pipeline.sendQueue.listener = listener;
        }
    }

    public final void setQueue(FrameQueue queue) {
        if (PatchProxy.isSupport(new Object[]{queue}, this, patchRedirect, false, "c4abe08a7c9de5ad117f197363d93b6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{queue}, this, patchRedirect, false, "c4abe08a7c9de5ad117f197363d93b6a");
        } else {
            pipeline.setSendListener(queue);
        }
    }

    /**
     * 设置是否允许上报
     */
    public final void setPaused(boolean enable) {
        // The boolean is passed to the dispatch as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "616f4a13783f20097bc6b07748bfa347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "616f4a13783f20097bc6b07748bfa347");
        } else if (pipeline != null) {
            pipeline.setReportEnabled(enable);
        }
    }

    public final void setReportConfig(ReportConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "dc97ac754c4af9c3b76725b9d099e8f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "dc97ac754c4af9c3b76725b9d099e8f7");
            return;
        }
        reportConfig = config;
        // The config is stored even when the publisher is null, so getReportConfig still returns
        // it.
        if (pipeline != null) {
            pipeline.setReportListener(config);
        }
    }

    public final ReportConfig getReportConfig() {
        return reportConfig;
    }

    public final boolean isRecording() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "27d7f7ca3dc6485cd4e83630b60ed170", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "27d7f7ca3dc6485cd4e83630b60ed170")).booleanValue() : recorder.isReady();
    }

    public final void setFileConfig(FileWriter2 fileWriter) {
        if (PatchProxy.isSupport(new Object[]{fileWriter}, this, patchRedirect, false, "5ca607bdd73c18d1c2aaf99371669a62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileWriter}, this, patchRedirect, false, "5ca607bdd73c18d1c2aaf99371669a62");
        } else {
            recorder.setFileWriter(fileWriter);
        }
    }

    public final int getStatus() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "783e9e0bc227ecb5edf04c99a55736e4", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "783e9e0bc227ecb5edf04c99a55736e4")).intValue() : 0;
    }

    public final RtmpPublisher getPipeline() {
        return pipeline;
    }

    @Override
    public final void pause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "74784e01f9847376f5cca9ad2020e5ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "74784e01f9847376f5cca9ad2020e5ba");
        } else {
            // Only asks the muxer to sync; focus and the publisher are not touched.
            recorder.sync();
        }
    }

    // 处理配置下发
    public final void startFromConfig(BaseConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "a43b299a267a6b4f71b21d85f1b452c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "a43b299a267a6b4f71b21d85f1b452c0");
            return;
        }
        // If the muxer is null, no source or focus change happens, yet started still becomes true
        // and the config still reaches the focus handler and the publisher.
        if (recorder != null) {
            // The config's capture fields are copied one by one into an AudioFrameListener, which
            // the muxer takes together with the new record source.
            AudioFrameListener convertConfig = new AudioFrameListener();
            convertConfig.sampleRate = config.sampleRate;
            convertConfig.channelConfig = config.channelConfig;
            convertConfig.audioFormat = config.audioFormat;
            convertConfig.bufferSize = config.bufferSize;
            convertConfig.frameSize = config.frameSize;
            // 重置流配置
            recorder.updateRecordSource(config.recordSource, convertConfig);
            // 控制焦点管理器
            if (config.exclusiveFocus && !started) {
                // 重置重采样器
                recorder.resetResampler();
                // 仅首次切换为独占焦点控制器
                focusController.abandon();
                // The old handler was abandoned just above. The new one is registered as the
                // muxer's focus listener and initialised with the context and options from init,
                // which must have run first or both are null.
                focusController = new ExclusiveFocusController(recorder);
                recorder.setFocusListener(focusController);
                focusController.init(appContext, this.config);
                // Focus is requested now only if capture is already running; otherwise a later
                // startNewRecording requests it through the same field.
                if (recorder.isReady()) {
                    focusController.requestFocus();
                }
            }
        }
        // Set whether or not the branch ran, so a first call with exclusiveFocus false also blocks
        // any later swap: call 1 (false) sets started, and call 2 (true) keeps the
        // FocusController.
        started = true;
        // 将配置下发给焦点控制器
        if (focusController != null) {
            // Runs on every call, on whichever handler is current, including the exclusive one
            // just created.
            focusController.applyConfig(config);
        }
        if (pipeline != null) {
            // config must be non-null: its fields are read here and above, even when the muxer is
            // null.
            pipeline.onConnectionStatus(config.recordSource);
        }
    }

    // 检查是否持有焦点
    public final void checkFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "145ed758b45493361939f00fa525e3fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "145ed758b45493361939f00fa525e3fe");
        } else if (focusController != null) {
            Logger2.log("Q:check whether hold focus");
            focusController.checkHoldFocus();
        }
    }

    // 将发布事件转发给事件监听器
    @Override
    public final void onPublishEvent(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "a446f9ebeaeea23b69fb7f426d75d48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "a446f9ebeaeea23b69fb7f426d75d48f");
            return;
        }
        // The code and message are forwarded unchanged; with no listener set, the event is
        // dropped.
        if (eventListener != null) {
            eventListener.onPublishEvent(code, message);
        }
    }

    @Override
    public final void forwardEvent(int code, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "052fb4e43ca5a678e82f1a4d2c5a10a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), message}, this, patchRedirect, false, "052fb4e43ca5a678e82f1a4d2c5a10a8");
            return;
        }
        // Same forwarding as onPublishEvent, reached through a different callback interface.
        if (eventListener != null) {
            eventListener.onPublishEvent(code, message);
        }
    }

    @Override
    public final void notifyStopped() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f55fe92dc291ad3b5949b9e74312cd0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f55fe92dc291ad3b5949b9e74312cd0b");
        } else if (eventListener != null) {
            // Sends code 4002 with an empty message, mirroring the 4001 sent by startRecording.
            eventListener.onPublishEvent(4002, "");
        }
    }
}

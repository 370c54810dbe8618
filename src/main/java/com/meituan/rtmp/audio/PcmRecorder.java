/*
 * Captures raw PCM audio by reading into a 4096-byte buffer on a dedicated handler thread, hands
 * each data packet to the data listener, and reports start, state and error events to the
 * callback. start() checks the capture state and either begins reading by posting a read message
 * or schedules a retry message five seconds later. The handler thread runs the blocking read loop
 * and the retries one at a time. The read loop sorts each packet into data, mute, empty or error.
 * After the fourth empty or fourth error read since the last data packet, it clears the running
 * flag and calls handleReadError, which may reset and restart capture up to the recovery limit.
 * stop() cancels pending messages, quits the thread and releases the recorder.
 */
package com.meituan.rtmp.audio;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.report.ErrorReporter;
import com.meituan.rtmp.base.Logger2;
import com.meituan.rtmp.RecordLogger;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.focus.AudioFocusController;

import java.nio.ByteBuffer;

public final class PcmRecorder extends AudioCaptureBase implements AudioSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int BUFFER_SIZE = 4096;
    /**
     * Message codes: 1 runs the read loop and 2 retries start; the body uses the literals 1 and 2
     * directly.
     */
    private static final int MSG_READ = 1;
    private static final int MSG_RETRY = 2;
    private static final int RETRY_DELAY_MS = 5000;
    private static final int DEFAULT_RETRY_MAX = 2;
    private static final int DEFAULT_RECOVERY_MAX = 2;

    /**
     * Receives onStart when capture begins or is already running, onState for a
     * ready-but-not-recording state, and onError when the state check reports failure.
     */
    private OrderFinishDataSource callback;
    /**
     * Gets each data packet from the read loop; an IllegalStateException it throws is caught and
     * dropped there.
     */
    ExceptionHandler dataListener;

    /**
     * Counts recoveries done since the last start(); start() resets it to 0 and handleReadError
     * increments it.
     */
    private int recoveryCount;
    private boolean recoveryEnabled;
    /**
     * Upper bound on recoveryCount; it is 2 unless applyConfig supplies a positive value.
     */
    private int recoveryMaxCount;
    private boolean focusEnabled;
    /**
     * Shared read buffer; every AudioPacket is built on this same array.
     */
    private byte[] buffer;
    /**
     * Created lazily by ensureHandler and set to null by stop(), so a start after stop builds a
     * fresh thread.
     */
    private RecordHandler handler;
    private AudioFocusController focusController;

    public PcmRecorder(OrderFinishDataSource callback, ExceptionHandler dataListener) {
        Object[] objArr = {callback, dataListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a registered replacement, the call is dispatched to it and the
        // field setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c440e525675a6d90126a572d38256979", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c440e525675a6d90126a572d38256979");
            return;
        }
        this.buffer = new byte[4096];
        this.focusEnabled = false;
        this.recoveryEnabled = false;
        this.recoveryMaxCount = 2;
        this.callback = callback;
        this.dataListener = dataListener;
    }

    @Override
    public final void setFocusController(AudioFocusController focusController) {
        this.focusController = focusController;
    }

    @Override
    public final void applyConfig(AudioFrameListener audioConfig) {
        Object[] objArr = {audioConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5284fdec27d3d15263059ac6d55baadd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5284fdec27d3d15263059ac6d55baadd");
            return;
        }
        // A null config keeps the current settings, including the default maximum of 2.
        if (audioConfig == null) {
            return;
        }
        this.recoveryEnabled = audioConfig.recoveryRecorder;
        // Non-positive maximums fall back to 2: recoveryMax 0 gives 2, recoveryMax 5 gives 5.
        this.recoveryMaxCount = audioConfig.recoveryMax > 0 ? audioConfig.recoveryMax : 2;
        this.focusEnabled = audioConfig.focusEnabled;
    }

    @Override
    public final synchronized boolean startRecording() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27d83395005cf9af141df110690e143f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27d83395005cf9af141df110690e143f")).booleanValue();
        }
        // -1 makes start query the default recording state rather than a specific source.
        return start(-1);
    }

    @Override
    public final synchronized boolean start(int recordSource) {
        Object[] objArr = {recordSource};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9e31c3d801854270c337a1bc8f27effa", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9e31c3d801854270c337a1bc8f27effa")).booleanValue();
        }
        // Every explicit start, and each retry, since retries call startRecording, gives recovery
        // its full budget again.
        this.recoveryCount = 0;
        ensureHandler();
        // Drops any pending retry so a manual start and a queued retry don't both run; a failing
        // start then schedules exactly one new retry.
        this.handler.removeMessages(2);
        boolean isRunning = isRunning();
        RecordLogger.logStartAudio(recordSource, isRunning);
        // An already-running recorder only re-announces onStart; no second read message is posted.
        if (isRunning()) {
            notifyCallbackStart();
            return true;
        }
        // Outcomes: ready leads to onState with no reading; recording leads to onStart plus a
        // posted read message; failed leads to onError. A state matching none of the three also
        // falls through to a retry.
        int defaultRecordState = recordSource != -1 ? getRecordState(recordSource) : getDefaultRecordState();
        boolean recording = false;
        XVoiceLogger.logAudio("xrecoderB:start record state is:" + defaultRecordState);
        if (isStateReady(defaultRecordState)) {
            recording = false;
            this.callback.onState(defaultRecordState);
        } else if (isStateRecording(defaultRecordState)) {
            recording = true;
            restartRecording();
            RecordLogger.logRecordStartSuccess();
        } else if (isStateFailed(defaultRecordState)) {
            this.callback.onError();
        }
        // Every non-recording outcome schedules a retry whose message calls startRecording again,
        // so retries repeat every 5 s until capture starts or stop() removes the message.
        if (!recording) {
            scheduleRetry();
        }
        return recording;
    }

    private void scheduleRetry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1619790a4c2839b0ab700cc7b7389e0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1619790a4c2839b0ab700cc7b7389e0e");
            return;
        }
        ensureHandler();
        RecordLogger.logRecordRetryDelay();
        this.handler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    public final synchronized void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54b801176a30be7a3d66d8f30a8846fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54b801176a30be7a3d66d8f30a8846fd");
            return;
        }
        stopRecord();
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            // Looper.quit does not end a read loop already running inside handleMessage; that loop
            // checks only the running flag and the thread's interrupt status on each pass.
            this.handler.getLooper().quit();
            // Nulling the handler makes the next ensureHandler create a new thread.
            this.handler = null;
        }
        releaseRecord();
    }

    @Override
    public final int getAudioSessionId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f4a62c4e92d3cd4eb97eb4f0a537338", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f4a62c4e92d3cd4eb97eb4f0a537338")).intValue();
        } else if (this.audioRecord != null) {
            return this.audioRecord.getAudioSessionId();
        } else {
            return -1;
        }
    }

    @Override
    public final int getMode() {
        return 0;
    }

    private void restartRecording() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "54d4b4f1bfcf6ea8420c773e09ac66f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "54d4b4f1bfcf6ea8420c773e09ac66f1");
            return;
        }
        // onStart is called before the read message is queued, so the callback hears of the start
        // before any packet is delivered.
        notifyCallbackStart();
        postReadMessage();
    }

    private void notifyCallbackStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a986595510a4d1f15808c9eb4424221", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a986595510a4d1f15808c9eb4424221");
        } else if (this.callback != null) {
            this.callback.onStart();
        }
    }

    private void postReadMessage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e5a156caddcc5012dd6c28380e6bbcd1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e5a156caddcc5012dd6c28380e6bbcd1");
            return;
        }
        ensureHandler();
        this.handler.sendEmptyMessage(1);
    }

    /**
     * Every caller holds the instance lock (start, handleReadError, or helpers reached only from
     * them), so at most one "xv_pcm" thread exists at a time and reads and retries run one at a
     * time on its looper; stop() quits it and a later start creates a new one.
     */
    private void ensureHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ec8f8b7a34931c8ca9095e0e9c68351", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ec8f8b7a34931c8ca9095e0e9c68351");
        } else if (this.handler == null) {
            HandlerThread handlerThread = new HandlerThread("xv_pcm");
            handlerThread.start();
            this.handler = new RecordHandler(handlerThread.getLooper());
        }
    }

    /**
     * Called from the read loop on the handler thread after it has cleared running; the code is 0
     * for empty reads or the negative read result for errors.
     */
    synchronized void handleReadError(int errorCode) {
        Object[] objArr = {Integer.valueOf(errorCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7171cb6feaf8f61817d4a531c3cded29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7171cb6feaf8f61817d4a531c3cded29");
            return;
        }
        RecordLogger.logRecordDataError();
        ErrorReporter.report(errorCode);
        XVoiceLogger.logAudio("read pcm data fail state is:" + errorCode + ",isRecovery:" + this.recoveryEnabled + ",mRecoveryMaxCnt:" + this.recoveryCount);
        // With recovery off, nothing restarts capture and no retry is scheduled; reading stays
        // stopped until start() is called again.
        if (this.recoveryEnabled) {
            // Example with the default maximum of 2: the first and second failures each reset and
            // may restart capture, and the third only logs the repeated failure; the count returns
            // to 0 only in start().
            if (this.recoveryCount < this.recoveryMaxCount) {
                XVoiceLogger.logAudio("xrecord:recovery begin");
                this.recoveryCount++;
                resetRecord();
                // Reading resumes only if the default state reports recording after the reset;
                // otherwise this recovery is spent and nothing else is scheduled.
                if (isStateRecording(getDefaultRecordState())) {
                    RecordLogger.logRecordRecoverySuccess();
                    // The new read message runs on this same looper only after the current read
                    // loop returns.
                    restartRecording();
                }
            } else {
                RecordLogger.logRecordRecoveryMultiFail();
            }
        }
    }

    private AudioPacket readNextPacket() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "05a9ec4f14f132c65d0f3d004832e938", 4611686018427387904L)) {
            return (AudioPacket) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "05a9ec4f14f132c65d0f3d004832e938");
        } else if (this.audioRecord == null) {
            // Without a recorder the packet has state 0, which the read loop counts as an empty
            // read.
            return new AudioPacket(this.buffer, 0, 0);
        } else {
            int read = this.audioRecord.read(this.buffer, 0, this.buffer.length);
            // Zeroed data while the focus controller is active is reported as mute (state 2)
            if (isFocusActive() && ByteBuffer.wrap(this.buffer).getInt() == 0) {
                return new AudioPacket(this.buffer, 0, 2);
            }
            if (read == 0) {
                return new AudioPacket(this.buffer, 0, 0);
            }
            // A negative read result becomes the packet state itself, which the read loop treats
            // as an error because it matches none of 0, 1 or 2.
            if (read < 0) {
                return new AudioPacket(this.buffer, 0, read);
            }
            return new AudioPacket(this.buffer, read);
        }
    }

    private boolean isFocusActive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "13a3a0eb19ec320ec2b8a0cebf9b3f3c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "13a3a0eb19ec320ec2b8a0cebf9b3f3c")).booleanValue();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !this.focusEnabled || this.focusController == null || !this.focusController.isActive()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on the xv_pcm looper: message 1 starts the blocking read loop, and message 2 retries
     * startRecording.
     */
    final class RecordHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Threshold for empty and error reads; the loop uses the literal 3 and stops on the
         * fourth.
         */
        private static final int MAX_EMPTY_READS = 3;

        public RecordHandler(Looper looper) {
            super(looper);
            Object[] objArr = {PcmRecorder.this, looper};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2886ef931d964b3791b363c269a7caaf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2886ef931d964b3791b363c269a7caaf");
            }
        }

        @Override
        public final void handleMessage(Message message) {
            Object[] objArr = {message};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b849f2534a54dcf586b112c52080945", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b849f2534a54dcf586b112c52080945");
            } else if (message.what == 1) {
                readLoop();
            } else if (message.what == 2) {
                RecordLogger.logRecordRetryStart();
                // startRecording is synchronized, so the retry waits while another thread holds
                // the lock in start, stop or error handling.
                PcmRecorder.this.startRecording();
            }
        }

        private void readLoop() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43b51e7edc16b1075162491592d8c940", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43b51e7edc16b1075162491592d8c940");
                return;
            }
            RecordLogger.logRecordReadDataStart();
            // The counters are local, so each read message starts them from zero.
            int muteCounter = 0;
            boolean muteReported = false;
            int errorCounter = 0;
            int emptyCounter = 0;
            while (PcmRecorder.this.running && !Thread.interrupted()) {
                AudioPacket packet = PcmRecorder.this.readNextPacket();
                if (packet != null) {
                    // Only a data packet resets all counters; mute packets leave the empty and
                    // error counts as they are.
                    if (packet.state == 1) {
                        try {
                            // A listener's IllegalStateException is dropped so one failed delivery
                            // does not end the loop.
                            PcmRecorder.this.dataListener.onPacket(packet);
                        } catch (IllegalStateException illegalStateException) {
                        }
                        muteCounter = 0;
                        muteReported = false;
                        errorCounter = 0;
                        emptyCounter = 0;
                    } else if (packet.state == 2) {
                        muteCounter++;
                        // The mute log fires once, at the tenth mute packet since the last data
                        // packet; muteReported stops later mute packets from logging again.
                        if (!muteReported && muteCounter >= 10) {
                            RecordLogger.logRecordReadMute();
                            muteReported = true;
                        }
                    } else if (packet.state == 0) {
                        Logger2.warn("xrecord: read mic data is empty");
                        emptyCounter++;
                        // More than 3 means the fourth empty read since the last data packet;
                        // error and mute packets don't reset this count, so empty, empty, error,
                        // empty, empty also stops.
                        if (emptyCounter > 3) {
                            // Clearing running makes the while condition fail on the next pass.
                            PcmRecorder.this.running = false;
                            RecordLogger.logRecordDataEmpty();
                            PcmRecorder.this.handleReadError(packet.state);
                            emptyCounter = 0;
                        }
                    } else {
                        Logger2.warn("xrecord: read mic data error");
                        errorCounter++;
                        // The same limit applies to negative read results: the fourth error since
                        // the last data packet stops the loop and passes the negative code to
                        // handleReadError.
                        if (errorCounter > 3) {
                            PcmRecorder.this.running = false;
                            RecordLogger.logRecordDataFail(packet.state);
                            PcmRecorder.this.handleReadError(packet.state);
                            errorCounter = 0;
                        }
                    }
                }
            }
            RecordLogger.logRecordReadDataExit();
        }
    }
}

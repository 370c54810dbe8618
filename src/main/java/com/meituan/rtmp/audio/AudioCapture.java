/*
 * Turns each PCM block the recorder delivers into encoder input, and passes the recorder's start
 * outcome on to the current callback. The constructor registers this object with a new PcmRecorder
 * as both its outcome listener and its packet receiver, so the recorder drives onStart, onState,
 * onError and onPacket. onPacket copies the block and passes it through a ResampleConverter when
 * captureSampleRate differs from sampleRate. The converter is built on first use and cached in a
 * volatile field that resetResampler clears. The result then goes to the AacEncoder that wraps the
 * given output.
 */
package com.meituan.rtmp.audio;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.rtmp.AudioCallback;
import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.dispatch.AudioDispatcher;
import com.meituan.rtmp.resample.ResampleConverter;

/**
 * The audio path of one muxer: microphone (recorder) -&gt; resampling from the capture rate to the
 * stream rate (when they differ) -&gt; AAC encoder. It tells the callback when the microphone
 * delivers (startRecording) and when it fails (event -4002) or reports a state it cannot use
 * (event -4001).
 */
public final class AudioCapture implements OrderFinishDataSource, ExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;

    public volatile int sampleRate = 16000;
    public volatile int captureSampleRate = 16000;
    public PcmRecorder recorder;
    public final AacEncoder encoder;
    public final AudioDispatcher dispatcher = new AudioDispatcher();
    public volatile AudioCallback callback;
    public volatile ResampleConverter resampler;

    public AudioCapture(AudioEncoder output) {
        this.recorder = new PcmRecorder(this, this);
        this.encoder = new AacEncoder(output);
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    /**
     * A config sampleRate of zero or less leaves captureSampleRate unchanged. The recorder is
     * restarted with the new source only if it is running, so a stopped recorder just keeps the
     * settings for its next start.
     */
    public void updateRecordSource(int recordSource, AudioFrameListener config) {
        if (recorder == null) {
            return;
        }
        if (config != null) {
            recorder.applyConfig(config);
            if (config.sampleRate > 0) {
                captureSampleRate = config.sampleRate;
            }
        }
        if (recorder.isRunning()) {
            recorder.stop();
            recorder.start(recordSource);
        }
    }

    public void resetResampler() {
        // Reads and clears the field before releasing it, so onPacket sees either the old
        // converter or null. In the null case it builds a fresh converter from the current rates.
        ResampleConverter r = resampler;
        resampler = null;
        if (r != null) {
            r.release();
        }
    }

    @Override
    public void onStart() {
        AudioCallback cb = callback;
        if (cb != null) {
            cb.startRecording();
        }
    }

    @Override
    public void onState(int state) {
        AudioCallback cb = callback;
        if (cb != null) {
            cb.forwardEvent(-4001, "record state " + state);
        }
    }

    @Override
    public void onError() {
        AudioCallback cb = callback;
        if (cb != null) {
            cb.forwardEvent(-4002, "record start fail");
        }
    }

    @Override
    public void onPacket(AudioPacket packet) {
        if (packet == null || packet.length <= 0) {
            return;
        }
        byte[] copy = new byte[packet.length];
        System.arraycopy(packet.data, 0, copy, 0, packet.length);
        AudioFrame frame = new AudioFrame(copy, copy.length);
        // For example, a capture rate of 48000 with a stream rate of 16000 goes through the
        // converter. Equal rates, or a capture rate of zero, send the copy straight to the
        // encoder. The cached converter keeps the rates and block size it was built with until
        // resetResampler drops it.
        if (captureSampleRate > 0 && captureSampleRate != sampleRate) {
            ResampleConverter r = resampler;
            if (r == null) {
                r = new ResampleConverter(captureSampleRate, sampleRate, copy.length);
                resampler = r;
            }
            frame = r.convert(frame);
            if (frame == null) {
                return;
            }
        }
        encoder.encode(frame.data, frame.length);
    }
}

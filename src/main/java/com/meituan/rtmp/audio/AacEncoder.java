/*
 * Wraps one MediaCodec AAC-LC encoder, configured from the public fields when start runs, so
 * changes to them apply only at the next start. start builds the codec once and returns true while
 * it exists, and stop releases it. Each encode pushes at most one PCM block and drains all ready
 * output into the AudioEncoder. Synchronization keeps encode from using a codec that stop is
 * releasing.
 */
package com.meituan.rtmp.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.meituan.rtmp.RecordLogger;

import java.nio.ByteBuffer;

/**
 * AAC-LC encoder on the device's MediaCodec: PCM in (encode), encoded frames and format changes
 * out to the AudioEncoder. Without an AAC codec on the device, start fails and encode drops data.
 */
public final class AacEncoder {
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private final AudioEncoder output;
    public int sampleRate = 16000;
    public boolean stereo;
    public int bitRate = 32000;
    private MediaCodec codec;
    private long startNanos;

    public AacEncoder(AudioEncoder output) {
        this.output = output;
    }

    public synchronized boolean start() {
        if (codec != null) {
            return true;
        }
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, stereo ? 2 : 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            MediaCodec c = MediaCodec.createEncoderByType(MIME);
            c.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            c.start();
            codec = c;
            startNanos = System.nanoTime();
            return true;
        } catch (Exception | LinkageError e) {
            RecordLogger.logEncodeInitFailed(e);
            codec = null;
            return false;
        }
    }

    public synchronized void stop() {
        MediaCodec c = codec;
        codec = null;
        if (c != null) {
            try {
                c.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            c.release();
        }
    }

    public synchronized boolean isStarted() {
        return codec != null;
    }

    /** Feeds one PCM block and hands on whatever output is ready. */
    public synchronized void encode(byte[] pcm, int length) {
        MediaCodec c = codec;
        if (c == null || length <= 0) {
            return;
        }
        try {
            // Waits up to 10 ms for a free input buffer. If none comes, this PCM block is dropped,
            // but ready output is still drained.
            int in = c.dequeueInputBuffer(10_000);
            if (in >= 0) {
                ByteBuffer buf = c.getInputBuffer(in);
                // A block larger than the buffer's free space is cut to fit. For example, if 16384
                // bytes remain, a 20000-byte block loses its last 3616 bytes.
                int n = Math.min(length, buf.remaining());
                buf.put(pcm, 0, n);
                c.queueInputBuffer(in, 0, n, (System.nanoTime() - startNanos) / 1000L, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int out;
            while ((out = c.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    output.onOutputFormatChanged(c.getOutputFormat());
                } else if (out >= 0) {
                    // Codec-config buffers and empty buffers are not passed on. The format reaches
                    // the AudioEncoder through the format-changed event instead.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        output.onEncodedAudio(c.getOutputBuffer(out), info);
                    }
                    // Every dequeued buffer is released, skipped ones included, so the codec gets
                    // its output buffers back.
                    c.releaseOutputBuffer(out, false);
                }
            }
        } catch (IllegalStateException e) {
            RecordLogger.logEncodeDataFail(-8004, e);
        }
    }
}

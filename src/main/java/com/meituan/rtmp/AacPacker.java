package com.meituan.rtmp;

import android.media.AudioFormat;
import android.media.MediaCodec;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.rtmp.packer.AdtsHeaderWriter;

import java.nio.ByteBuffer;

/**
 * Turns encoded AAC output into packets for the publisher: keeps the stream format (sample rate,
 * channels), the sequence header built from it, and whether that header went out on the current
 * connection.
 */
public final class AacPacker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RtmpPublisher sink;
    public volatile AudioPacket audioHeader;
    public volatile boolean audioHeaderSent;
    public volatile AudioPacket videoHeader;
    public volatile boolean videoHeaderSent;
    public int sampleRate = 16000;
    public boolean stereo;
    public int bitRate;
    public int packetFlags = AdtsHeaderWriter.FLV_AAC;
    public int sampleRateIndex = 8;
    private volatile boolean running;

    public AacPacker(RtmpPublisher sink) {
        this.sink = sink;
    }

    /** The stream format: sample rate, channel count (or channel mask) and bit rate. */
    public void onStatus(int sampleRate, int channels, int bitRate) {
        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
            this.sampleRateIndex = indexOf(sampleRate);
        }
        this.stereo = channels == 2 || channels == AudioFormat.CHANNEL_IN_STEREO;
        this.bitRate = bitRate;
        audioHeader = null;
        audioHeaderSent = false;
    }

    static int indexOf(int sampleRate) {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == sampleRate) {
                return i;
            }
        }
        return 15;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
        audioHeaderSent = false;
    }

    /** One encoded frame: queued to the publisher with its presentation time in ms. */
    public void pack(ByteBuffer data, MediaCodec.BufferInfo info, long now, boolean video) {
        if (!running || data == null || info == null || info.size <= 0) {
            return;
        }
        data.position(info.offset);
        data.limit(info.offset + info.size);
        byte[] bytes = new byte[info.size];
        data.get(bytes);
        AudioPacket packet = AudioPacket.create(bytes, bytes.length, (int) (info.presentationTimeUs / 1000L), now);
        if (video) {
            packet.type = AudioPacket.TYPE_VIDEO;
        }
        sink.enqueueFrame(packet);
    }
}

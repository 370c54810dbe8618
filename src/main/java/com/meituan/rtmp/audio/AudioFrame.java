package com.meituan.rtmp.audio;

/** A block of PCM bytes. */
public final class AudioFrame {
    public final byte[] data;
    public final int length;

    public AudioFrame(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}

package com.meituan.rtmp;

/**
 * One unit moving through the voice pipeline: a PCM read (state 1 data, 0 empty, 2 mute, &lt;0 read
 * error) or an encoded frame to send (type 8 audio, 9 video, with its timestamp in ms).
 */
public class AudioPacket {
    public static final int TYPE_AUDIO = 8;
    public static final int TYPE_VIDEO = 9;

    public final byte[] data;
    public final int length;
    public final int state;
    public int timestamp;
    public int type;
    public Object extra;
    public long tag;

    /** A PCM read of length bytes (state 1). */
    public AudioPacket(byte[] data, int length) {
        this(data, length, 1);
    }

    public AudioPacket(byte[] data, int length, int state) {
        this.data = data;
        this.length = length;
        this.state = state;
    }

    /** An encoded audio frame. */
    public static AudioPacket create(byte[] data, int length, int timestamp, long tag) {
        AudioPacket p = new AudioPacket(data, length, 1);
        p.timestamp = timestamp;
        p.type = TYPE_AUDIO;
        p.tag = tag;
        return p;
    }

    /** A frame of the given type carrying extra. */
    public static AudioPacket of(byte[] data, int length, int type, Object extra) {
        AudioPacket p = new AudioPacket(data, length, 1);
        p.type = type;
        p.extra = extra;
        return p;
    }

    public boolean isAudio() {
        return type == TYPE_AUDIO;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }
}

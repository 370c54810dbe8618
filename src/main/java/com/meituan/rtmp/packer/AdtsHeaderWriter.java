package com.meituan.rtmp.packer;

import com.meituan.robust.ChangeQuickRedirect;

import java.nio.ByteBuffer;

/**
 * Writes the 2-byte FLV audio tag header in front of AAC data: the sound-format byte (0xAF, AAC
 * 44 kHz 16-bit stereo as FLV requires for AAC), then 0 for the sequence header (the
 * AudioSpecificConfig) or 1 for a raw frame.
 */
public final class AdtsHeaderWriter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int FLV_AAC = 0xAF;

    /** The sequence header: flags, 0, then the two AudioSpecificConfig bytes. */
    public static void writeHeader(ByteBuffer out, byte[] config, boolean sequenceHeader, int flags) {
        out.put((byte) flags);
        out.put((byte) (sequenceHeader ? 0 : 1));
        out.put(config);
    }

    /** A frame: 0xAF, 0 or 1, then the data. */
    public static void write(ByteBuffer out, byte[] data, boolean sequenceHeader, int sampleRateIndex) {
        out.put((byte) FLV_AAC);
        out.put((byte) (sequenceHeader ? 0 : 1));
        out.put(data);
    }
}

package com.meituan.rtmp.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/** What starts and stops the audio path and receives the encoder's output. */
public interface AudioEncoder {
    boolean startAudio();

    void stopAudio();

    void onEncodedAudio(ByteBuffer encodedAudio, MediaCodec.BufferInfo info);

    void onOutputFormatChanged(MediaFormat format);
}

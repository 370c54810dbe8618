/*
 * Converts audio frames from one sample rate to another and passes them through unchanged when no
 * conversion is needed. convert builds a Resample lazily, copies each frame into a direct buffer
 * through resampleBytes, and wraps the native output in a new AudioFrame. A failed conversion
 * returns null and raises failCount, which isFailed compares with MAX_FAILURES. release frees the
 * native resampler and clears the count.
 */
package com.meituan.rtmp.resample;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.audio.AudioFrame;
import com.meituan.rtmp.base.report.XVoiceLogger;

import java.nio.ByteBuffer;

public final class ResampleConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isFailed turns true once failCount reaches this value, for example after the third null
     * frame.
     */
    private static final int MAX_FAILURES = 3;

    private int inputRate;
    private int outputRate;
    private ByteBuffer inputBuffer;
    private ByteBuffer outputBuffer;
    /**
     * Null until the first frame needs conversion, and null again after a thrown failure or
     * release, so the next convert rebuilds it.
     */
    public Resample resampler;
    /**
     * Reset only by a pass-through frame or by release; successful conversions leave it unchanged,
     * so failures add up across them.
     */
    public int failCount;

    public ResampleConverter(int rateIn, int rateOut, int length) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rateIn), new Integer(rateOut), new Integer(length)}, this, changeQuickRedirect, false, "435625b05dc663b6f31f24d6557878b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rateIn), new Integer(rateOut), new Integer(length)}, this, changeQuickRedirect, false, "435625b05dc663b6f31f24d6557878b9");
            return;
        }
        inputRate = rateIn;
        outputRate = rateOut;
        failCount = 0;
    }

    public final AudioFrame convert(AudioFrame audioFrame) {
        if (PatchProxy.isSupport(new Object[]{audioFrame}, this, changeQuickRedirect, false, "85057613a16914de996dd1ea0a3df8aa", 4611686018427387904L)) {
            return (AudioFrame) PatchProxy.accessDispatch(new Object[]{audioFrame}, this, changeQuickRedirect, false, "85057613a16914de996dd1ea0a3df8aa");
        }
        //不需要重采样
        if (inputRate <= 0 || inputRate == outputRate) {
            // A non-positive input rate also counts as needing no conversion, and a pass-through
            // clears any earlier failures.
            if (failCount > 0) {
                failCount = 0;
            }
            return audioFrame;
        }
        //重采样
        try {
            //初始化
            if (resampler == null) {
                resampler = new Resample();
                // init throws IllegalArgumentException on a native error, which lands in the catch
                // below.
                resampler.init(inputRate, outputRate);
            }
            //重采样数据
            byte[] target = resampleBytes(audioFrame.data, audioFrame.length);
            // Success returns a fresh frame sized to the converted bytes and leaves failCount
            // unchanged.
            if (target != null) {
                return new AudioFrame(target, target.length);
            } else {
                audioFrame = null;
                // Only the first failure since the count was last cleared is logged; later ones
                // stay silent.
                if (failCount == 0) {
                    XVoiceLogger.logAudio("XVoice resample " + inputRate + " to " + outputRate + " convert data failed");
                }
            }
        } catch (Throwable e) {
            audioFrame = null;
            if (failCount == 0) {
                XVoiceLogger.logAudio("XVoice resample " + inputRate + " to " + outputRate + " " + e.getMessage());
            }
            e.printStackTrace();
            // Any Throwable, including native-load errors, discards the resampler so the next call
            // creates and initializes a new one.
            if (resampler != null) {
                resampler.close();
            }
            resampler = null;
        }
        // Both failure paths reach this point with audioFrame set to null.
        failCount++;
        return audioFrame;
    }

    public final boolean isFailed() {
        return failCount >= MAX_FAILURES;
    }

    private byte[] resampleBytes(byte[] bytes, int length) {
        if (PatchProxy.isSupport(new Object[]{bytes, new Integer(length)}, this, changeQuickRedirect, false, "025db6c0db37126df276c5dec59b78e7", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bytes, new Integer(length)}, this, changeQuickRedirect, false, "025db6c0db37126df276c5dec59b78e7");
        }
        if (resampler == null) {
            return null;
        }
        // Both buffers are sized from the first frame's length (the output scaled by the rate
        // ratio) and then reused. put copies the whole array, so a later, longer array throws
        // BufferOverflowException, which convert counts as a failure.
        if (inputBuffer == null) {
            inputBuffer = ByteBuffer.allocateDirect(length);
        } else {
            inputBuffer.clear();
        }
        inputBuffer.put(bytes);
        inputBuffer.flip();
        if (outputBuffer == null) {
            // Rounds length times outputRate over inputRate up and never goes below length. For
            // 3200 bytes from 16000 to 48000, (153600000 + 15999) / 16000 gives 9600; for 3840
            // bytes from 48000 to 16000 the result is 1280, so 3840 is used. The long product
            // keeps the multiplication from overflowing int.
            outputBuffer = ByteBuffer.allocateDirect((int) Math.max(length,
                    ((long) length * outputRate + inputRate - 1) / inputRate));
        }
        // clear sets the position back to 0, so the get below reads from the start of the buffer.
        outputBuffer.clear();
        int targetSize = resampler.process(inputBuffer, outputBuffer, length);
        // Negative results are native error codes; throwing sends them to the failure path in
        // convert.
        if (targetSize < 0) {
            throw new IllegalArgumentException("doResample failed error is " + targetSize);
        }

        bytes = new byte[targetSize];
        // A targetSize above the buffer's capacity throws BufferUnderflowException, which convert
        // also counts as a failure.
        outputBuffer.get(bytes, 0, targetSize);
        return bytes;
    }

    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9f38974a42e7ecdee449bc94d05952e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9f38974a42e7ecdee449bc94d05952e");
            return;
        }
        // Both direct buffers are kept for reuse; only the native state and the failure count are
        // cleared.
        if (resampler != null) {
            resampler.close();
        }
        resampler = null;
        failCount = 0;
    }
}

package com.meituan.qcs.ultrasonic.receiver;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/** One parsing session of UltrasonicParser, run on the parser's thread until it is stopped. */
public final class UltrasonicParser$1 implements Runnable {
    private final UltrasonicParser parser;

    public UltrasonicParser$1(UltrasonicParser parser) {
        this.parser = parser;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        if (parser.parsing) {
            return;
        }
        UltrasonicConfig.Config config = UltrasonicConfig.getInstance().config;
        int rate = config == null ? 44100 : config.sampleRate;
        int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                UltrasonicReporter.reportError("microphone unavailable");
                return;
            }
        } catch (RuntimeException e) {
            UltrasonicReporter.reportError("microphone unavailable: " + e.getMessage());
            return;
        }
        parser.parsing = true;
        UltrasonicLogger.log("UltrasonicParser", "start parse, rate " + rate);
        short[] buffer = new short[Math.max(size, 2048) / 2];
        try {
            record.startRecording();
            while (parser.parsing) {
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    UltrasonicReporter.reportError("read failed: " + n);
                    break;
                }
                parser.framesRead += n;
                if (n == 0) {
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            parser.parsing = false;
            record.stop();
            record.release();
            UltrasonicLogger.log("UltrasonicParser", "stop parse, frames " + parser.framesRead);
        }
    }
}

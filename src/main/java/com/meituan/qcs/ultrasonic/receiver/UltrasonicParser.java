package com.meituan.qcs.ultrasonic.receiver;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Listens to the microphone on its own thread while parsing; stop() ends the session. The
 * decoding of the in-car speaker's codes is not part of this code base: a session records and
 * counts the frames it read.
 */
public final class UltrasonicParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Handler handler;
    volatile boolean parsing;
    volatile long framesRead;
    /** Counts stop() calls: a session ends on any stop made after it was posted, even before it ran. */
    volatile int stops;

    public UltrasonicParser() {
        HandlerThread thread = new HandlerThread("ultrasonic_parser");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean isParsing() {
        return parsing;
    }

    public void stop() {
        stops++;
        parsing = false;
    }

    /** One parsing session of UltrasonicParser, run on the parser's thread until it is stopped. */
    public static final class ParseSession implements Runnable {
        private final UltrasonicParser parser;
        private final int stops;

        public ParseSession(UltrasonicParser parser) {
            this.parser = parser;
            this.stops = parser.stops;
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
                while (parser.parsing && stops == parser.stops) {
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
}

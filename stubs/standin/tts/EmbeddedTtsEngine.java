// Stand-in for the embedded speech engine (the native library libembedtts behind
// com.meituan.ai.speech.embedtts.engine.EmbedTTS, a device engine not in the sources). It speaks a
// text as 16 kHz mono 16-bit PCM: a tone per readable character (pitch from the voice model and the
// character, length from the speed, loudness from the volume), short silences for punctuation and
// blanks. Output goes out in chunks as the native engine hands it back (isEnd 1 on the last call),
// no faster than 20 times real time. Failures use the engine's codes: -1 nothing readable, -3
// output interrupted by stop, -4 not initialised. The engine takes no key, so it checks none.
package standin.tts;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class EmbeddedTtsEngine {
    /** Where the engine hands its output (EmbedTTS.getPcm / EmbedTTS.onFailed). */
    public interface Output {
        void pcm(int time, byte[] data, double rtf, int isEnd, String version);

        void failed(int code, String message, String version);
    }

    public static final String VERSION = "standin-1.0";
    public static final int SAMPLE_RATE = 16000;
    static final int CHUNK_BYTES = 3200;

    private volatile boolean initialised;
    private volatile boolean stopRequested;
    private volatile int status;
    private int voiceBase = 200;
    private double speed = 50;
    private double volume = 100;
    private double pitch;
    private String logDir;

    /** dict: the front-end data (common.chs); model: the voice model. Both must hold data. */
    public synchronized void init(byte[] dict, int dictLen, byte[] model, int modelLen) {
        initialised = dict != null && model != null && dictLen > 0 && modelLen > 0;
        if (initialised) {
            voiceBase = voiceBaseOf(model, modelLen);
        }
    }

    public synchronized void setVoice(byte[] model, int modelLen) {
        if (model != null && modelLen > 0) {
            voiceBase = voiceBaseOf(model, modelLen);
        }
    }

    private static int voiceBaseOf(byte[] model, int len) {
        int sum = 0;
        for (int i = 0; i < Math.min(len, model.length); i++) {
            sum += model[i] & 0xff;
        }
        return 150 + sum % 100;
    }

    public synchronized void setParams(double speed, double volume, double pitch) {
        this.speed = speed;
        this.volume = volume;
        this.pitch = pitch;
    }

    public void setLogDir(String path) {
        this.logDir = path;
    }

    /** 0 idle, 1 synthesising. */
    public int getStatus() {
        return status;
    }

    public void stop() {
        stopRequested = true;
    }

    /** Synthesises text on the calling thread, handing each chunk to out; returns 0 or the error. */
    public int synthesize(String text, Output out) {
        if (!initialised) {
            out.failed(-4, "engine not initialised", VERSION);
            return -4;
        }
        int readable = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                readable++;
            }
        }
        if (readable == 0) {
            out.failed(-1, "no readable characters", VERSION);
            return -1;
        }
        stopRequested = false;
        status = 1;
        try {
            long begin = System.nanoTime();
            int charMs;
            double amplitude;
            double shift;
            int base;
            synchronized (this) {
                charMs = (int) (12500 / Math.max(10, Math.min(100, speed)));
                amplitude = 12000 * Math.max(0, Math.min(100, volume)) / 100.0;
                shift = 1 + pitch / 100.0;
                base = voiceBase;
            }
            byte[] chunk = new byte[CHUNK_BYTES];
            int fill = 0;
            int firstTime = -1;
            long samples = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                int ms = Character.isLetterOrDigit(c) ? charMs : Character.isWhitespace(c) ? charMs / 4 : charMs / 2;
                double freq = Character.isLetterOrDigit(c) ? (base + (c % 24) * 15) * shift : 0;
                int n = SAMPLE_RATE * ms / 1000;
                for (int s = 0; s < n; s++) {
                    double env = Math.min(1.0, Math.min(s, n - s) / 160.0);
                    short v = (short) (freq == 0 ? 0 : amplitude * env * Math.sin(2 * Math.PI * freq * s / SAMPLE_RATE));
                    chunk[fill++] = (byte) v;
                    chunk[fill++] = (byte) (v >> 8);
                    samples++;
                    if (fill == CHUNK_BYTES) {
                        if (stopRequested) {
                            out.failed(-3, "output interrupted", VERSION);
                            return -3;
                        }
                        pace(begin, samples);
                        if (firstTime < 0) {
                            firstTime = Math.max(1, (int) ((System.nanoTime() - begin) / 1000000));
                        }
                        out.pcm(firstTime, chunk.clone(), rtf(begin, samples), 0, VERSION);
                        fill = 0;
                    }
                }
            }
            if (fill > 0) {
                byte[] last = new byte[fill];
                System.arraycopy(chunk, 0, last, 0, fill);
                out.pcm(firstTime < 0 ? Math.max(1, (int) ((System.nanoTime() - begin) / 1000000)) : firstTime, last, rtf(begin, samples), 0, VERSION);
            }
            log(text.length() + " chars, " + samples * 2 + " bytes");
            out.pcm(0, new byte[0], rtf(begin, samples), 1, VERSION);
            return 0;
        } finally {
            status = 0;
        }
    }

    private static void pace(long begin, long samples) {
        long due = samples * 1000000000L / SAMPLE_RATE / 20 - (System.nanoTime() - begin);
        if (due > 0) {
            try {
                Thread.sleep(due / 1000000, (int) (due % 1000000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

        private static double rtf(long begin, long samples) {
        double audioSeconds = samples / (double) SAMPLE_RATE;
        return audioSeconds == 0 ? 0 : (System.nanoTime() - begin) / 1e9 / audioSeconds;
    }

    private void log(String line) {
        String dir = logDir;
        if (dir == null) {
            return;
        }
        try (FileWriter w = new FileWriter(new File(dir, "embedtts.log"), true)) {
            w.write(line + "\n");
        } catch (IOException ignored) {
            // the engine's own log is best effort
        }
    }
}

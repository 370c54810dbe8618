/*
 * Writes the TTS SDK's log lines to the Android system log under one tag: info for init, debug for
 * synthesis parameters, translate requests and per-chunk synthesis figures, and warn for engine
 * failures.
 */
package com.meituan.ai.speech.embedtts.log;

import android.util.Log;

import com.meituan.ai.speech.embedtts.TTSConfig;

/** Log lines of the TTS SDK (to the system log under "EmbedTts"). */
public final class EmbedTtsLog {
    private static final String TAG = "EmbedTts";

    /**
     * Only the client id and voice name reach the log; clientSecret is accepted but not written.
     */
    public static void logInit(String clientId, String clientSecret, String voiceName) {
        Log.i(TAG, "init clientId=" + clientId + " voice=" + voiceName);
    }

    public static void logSynthesisParams(String text, String voiceName, double speed, double volume, int pitch) {
        // Only the text's length is logged, not the text itself; a null text counts as length 0.
        Log.d(TAG, "synthesis voice=" + voiceName + " speed=" + speed + " volume=" + volume + " pitch=" + pitch
                + " length=" + (text == null ? 0 : text.length()));
    }

    public static void logTranslateRequest(String clientId, String segmentId, String text, TTSConfig config) {
        // The config appears through its toString, and the text is left out.
        Log.d(TAG, "translate clientId=" + clientId + " segment=" + segmentId + " config=" + config);
    }

    public static void reportFailure(String engineVersion, int code, String message) {
        Log.w(TAG, "engine " + engineVersion + " failed code=" + code + " " + message);
    }

    public static void reportSynthesis(String engineVersion, int audioLength, int chunkIndex, int headTime, double rtf) {
        Log.d(TAG, "engine " + engineVersion + " audio=" + audioLength + " chunk=" + chunkIndex + " head=" + headTime + " rtf=" + rtf);
    }
}

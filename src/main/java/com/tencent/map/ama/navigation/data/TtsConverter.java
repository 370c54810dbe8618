package com.tencent.map.ama.navigation.data;

import android.text.TextUtils;

/**
 * A voice prompt from a route engine: the text to speak and its priority.
 */
public class TtsConverter {
    public String text;
    public int priority;

    /** The prompt of an engine voice callback; null for empty text. */
    public static TtsConverter fromCallback(com.tencent.map.ama.navigation.data.car.routeguidance.CallbackPlayTts cb) {
        TtsConverter t = cb == null ? null : parse(cb.text, null);
        if (t != null) {
            t.priority = cb.priority;
        }
        return t;
    }

    /** A prompt from engine text; null for empty text. */
    public static TtsConverter parse(String text, String extra) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        TtsConverter t = new TtsConverter();
        t.text = text;
        return t;
    }
}

package com.meituan.ai.speech.embedtts.data.impl;

/** Names of the SDK's files. */
public final class TTSValue {
    /** The sub-directory (appended to the source directory's path) of the engine's PCM dumps. */
    public static final String TTS_SERVER = "/server";
}

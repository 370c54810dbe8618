package com.meituan.snare;

import java.util.UUID;

/** Per-process session of the crash catcher: one id for every report of this run. */
public class AudioConfig {
    private static final AudioConfig INSTANCE = new AudioConfig();
    private final String sessionId = UUID.randomUUID().toString();

    public static AudioConfig getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}

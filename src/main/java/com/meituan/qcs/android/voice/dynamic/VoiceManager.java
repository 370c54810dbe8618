package com.meituan.qcs.android.voice.dynamic;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Dynamic (server-sent) announcements: set up once the JS side is ready.
 */
public final class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    private boolean initialized;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!initialized) {
            initialized = true;
            QcsLogger.info("VoiceManager", "dynamic voice ready");
        }
    }
}

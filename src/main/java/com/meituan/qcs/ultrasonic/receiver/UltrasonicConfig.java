package com.meituan.qcs.ultrasonic.receiver;

/** The receiver's settings: the trip's hash key and the remote config; cachedData is what was decoded under the key. */
public final class UltrasonicConfig {
    private static final UltrasonicConfig INSTANCE = new UltrasonicConfig();

    /** The remote config of the receiver. */
    public static final class Config {
        /** Symbols per code. */
        public int codeLength = 4;
        public int sampleRate = 44100;
    }

    public volatile Config config;
    public volatile Object cachedData;
    private volatile String hashKey;

    public static UltrasonicConfig getInstance() {
        return INSTANCE;
    }

    public void setHashKey(String key) {
        this.hashKey = key;
    }

    public String getHashKey() {
        return hashKey;
    }
}

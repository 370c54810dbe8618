package com.meituan.qcs.ultrasonic.receiver;

/**
 * Listens for the car device's ultrasound signal while started.
 */
public final class UltrasonicReceiver {
    private static final UltrasonicReceiver INSTANCE = new UltrasonicReceiver();
    private volatile boolean running;

    public static UltrasonicReceiver getInstance() {
        return INSTANCE;
    }

    public void stop() {
        running = false;
    }
}

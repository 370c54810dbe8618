package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.robust.ChangeQuickRedirect;

/** Ties the parser to its remote config for the receiver. */
public final class ReceiverProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final UltrasonicParser parser = new UltrasonicParser();
    public final ConfigManager configManager = new ConfigManager();
    public ConfigManager.Listener configListener;
}

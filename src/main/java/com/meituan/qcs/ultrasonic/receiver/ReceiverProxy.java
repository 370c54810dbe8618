package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.robust.ChangeQuickRedirect;

/** Ties the parser to its remote config for the receiver. */
public final class ReceiverProxy {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final UltrasonicParser parser = new UltrasonicParser();
    public final ConfigManager configManager = new ConfigManager();
    public ConfigManager.Listener configListener;

    /** The proxy's config listener: a new config drops what was decoded under the old one. */
    public static final class ConfigResetListener implements ConfigManager.Listener {
        private final ReceiverProxy proxy;

        public ConfigResetListener(ReceiverProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onConfigChanged(UltrasonicConfig.Config config) {
            UltrasonicConfig.getInstance().cachedData = null;
            UltrasonicLogger.log("ReceiverProxy", "config changed: codeLength " + config.codeLength
                    + ", parsing " + (proxy.parser != null && proxy.parser.isParsing()));
        }
    }
}

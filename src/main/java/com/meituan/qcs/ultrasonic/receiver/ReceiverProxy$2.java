package com.meituan.qcs.ultrasonic.receiver;

/** The proxy's config listener: a new config drops what was decoded under the old one. */
public final class ReceiverProxy$2 implements ConfigManager.Listener {
    private final ReceiverProxy proxy;

    public ReceiverProxy$2(ReceiverProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onConfigChanged(UltrasonicConfig.Config config) {
        UltrasonicConfig.getInstance().cachedData = null;
        UltrasonicLogger.log("ReceiverProxy", "config changed: codeLength " + config.codeLength
                + ", parsing " + (proxy.parser != null && proxy.parser.isParsing()));
    }
}

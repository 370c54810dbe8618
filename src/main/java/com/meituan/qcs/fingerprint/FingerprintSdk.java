package com.meituan.qcs.fingerprint;

/**
 * The fingerprint SDK's entry: the app hands it the provider of the ids its data is tagged with.
 */
public final class FingerprintSdk {
    private static final FingerprintSdk INSTANCE = new FingerprintSdk();
    private InfoProvider infoProvider;

    public static FingerprintSdk getInstance() {
        return INSTANCE;
    }

    public void setInfoProvider(InfoProvider provider) {
        this.infoProvider = provider;
    }

    public InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public interface InfoProvider {
        String getUuid();

        String getUserId();
    }
}

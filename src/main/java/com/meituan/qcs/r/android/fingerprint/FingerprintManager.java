package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;

/**
 * The device fingerprint the app sends with its requests and web pages.
 */
public final class FingerprintManager {
    private static final FingerprintManager INSTANCE = new FingerprintManager();
    private FingerprintProvider provider;

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FingerprintProvider fingerprintProvider) {
        this.provider = fingerprintProvider;
    }

    public String getFingerprint() {
        return provider == null ? "" : provider.getFingerprint();
    }
}

package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;

import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.fingerprint.FingerprintSdk;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;

/**
 * What the fingerprint SDK tags its data with: the device uuid and the logged-in driver.
 */
public final class FingerprintInfoImpl implements FingerprintSdk.InfoProvider {
    private final Context context;

    public FingerprintInfoImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getUuid() {
        return UUIDProvider.getUuid();
    }

    @Override
    public String getUserId() {
        return UserCenter.getInstance().getUserManager().getUserId();
    }
}

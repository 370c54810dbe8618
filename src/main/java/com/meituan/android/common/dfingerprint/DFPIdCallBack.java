package com.meituan.android.common.dfingerprint;

/** Result of asking the service for a device-fingerprint id. */
public interface DFPIdCallBack {
    void onSuccess(String dfpId, long expireTime, String message);

    void onFailed(int code, String message);
}

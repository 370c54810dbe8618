/*
 * Receives connectWithCallback results: success, or failure with a message, plus a finish signal.
 */
package com.meituan.qcs.r.module.wifi;

public interface WifiStateCallback {
    void onSuccess();

    void onFailure(String msg);

    void onFinish();
}

// Stand-in for the trusted-time SDK's callback: told whether the time could be checked.
package com.meituan.android.time;

public interface TrustedTimeCallback {
    void trustedTimeCallBack(boolean success);
}

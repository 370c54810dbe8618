/*
 * Receives the new account status whenever a change is reported.
 */
package com.meituan.qcs.r.user.listener;

public interface AccountListener {
    void onAccountStatusChanged(com.meituan.qcs.r.bean.user.AccountStatus accountStatus);
}

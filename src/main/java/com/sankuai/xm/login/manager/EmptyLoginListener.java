/*
 * A do-nothing LoginStatusListener: all six callbacks have empty bodies, so an instance can be
 * passed wherever one is required and every event it receives is ignored.
 */
package com.sankuai.xm.login.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.login.beans.LoginResult;

public class EmptyLoginListener implements LoginStatusListener {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onErrorCode(int code) {

    }

    @Override
    public void onDataReceived(int type, byte[] data) {

    }

    @Override
    public void onStateChanged(boolean isConnected) {

    }

    @Override
    public void onMessageAck(long sid, int code) {

    }

    @Override
    public void onLoginResult(LoginResult loginResult) {

    }
}

/*
 * Declares the five login callbacks: received data, error codes, login results, message acks and
 * connection state.
 */
package com.sankuai.xm.login.manager;

import com.sankuai.xm.login.beans.LoginResult;

public interface LoginListener {
    void onDataReceived(int type, byte[] data);

    void onErrorCode(int code);

    void onLoginResult(LoginResult loginResult);

    void onMessageAck(long sid, int code);

    void onStateChanged(boolean isConnected);
}

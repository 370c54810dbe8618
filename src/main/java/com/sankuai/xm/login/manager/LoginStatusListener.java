/*
 * Extends LoginListener with onStatusChanged, which takes an int status.
 */
package com.sankuai.xm.login.manager;

public interface LoginStatusListener extends LoginListener {
    void onStatusChanged(int status);
}

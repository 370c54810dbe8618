/*
 * Receives the previous and the new driver id, both as strings.
 */
package com.meituan.qcs.r.user.listener;

public interface DriverIdListener {
    void onDriverIdChanged(String oldId, String newId);
}

/*
 * Receives the new work-on flag as a single boolean value.
 */
package com.meituan.qcs.r.user.listener;

public interface WorkStatusListener {
    void onWorkStatusChanged(boolean isWorkOn);
}

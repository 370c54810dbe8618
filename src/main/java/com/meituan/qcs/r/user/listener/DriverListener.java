/*
 * Receives the new dispatch type through its one callback method.
 */
package com.meituan.qcs.r.user.listener;

public interface DriverListener {
    void onDispatchTypeChanged(com.meituan.qcs.r.bean.user.DispatchType dispatchType);
}

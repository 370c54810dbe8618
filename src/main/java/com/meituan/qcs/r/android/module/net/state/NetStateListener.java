package com.meituan.qcs.r.android.module.net.state;

/**
 * Callbacks run on the thread that calls the notify methods. For broadcast-driven events, that is
 * the main thread.
 */
public interface NetStateListener {

    /**
     * 网络连接状态发生变化的回调
     *
     * @param netType 当前网络类型
     */
    void onNetChanged(NetType netType);

    /**
     * 网络完全断开回调
     */
    void onNetDisconnected();
}

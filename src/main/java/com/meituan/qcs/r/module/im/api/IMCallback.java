package com.meituan.qcs.r.module.im.api;

/**
 * Hears the steps of opening an order chat.
 */
public interface IMCallback {
    /** The chat is about to open (an activity is there to open it from). */
    void onPrepare();
}

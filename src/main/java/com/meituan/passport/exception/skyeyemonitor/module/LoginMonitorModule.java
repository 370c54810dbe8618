package com.meituan.passport.exception.skyeyemonitor.module;

import android.support.annotation.NonNull;

/**
 * 错误上报业务模型
 */
public interface LoginMonitorModule {

    /**
     * 获取业务 Key
     */
    @NonNull
    String getBizName();

    /**
     * 获取事件名
     */
    @NonNull
    String getEventName();
}

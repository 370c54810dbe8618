package com.sankuai.meituan.skyeye.library;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;

/** A network monitor: intercepts requests and hears how their responses were converted. */
public interface MonitorFactory extends Interceptor {
    void onConvertSuccess(Call call, Request request);

    void onConvertError(Call call, Request request, Throwable throwable);
}

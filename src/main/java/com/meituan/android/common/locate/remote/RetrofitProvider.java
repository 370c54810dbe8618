package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Retrofit;

/**
 * The Retrofit the host hands the location SDK for its positioning service. Without one the
 * locators send through their OkHttp client.
 */
public final class RetrofitProvider {
    private static volatile Retrofit retrofit;

    private RetrofitProvider() {
    }

    public static void setRetrofit(Retrofit r) {
        retrofit = r;
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }
}

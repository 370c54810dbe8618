// Stand-in for the in-house Retrofit fork's call factory over a plain HTTP client.
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

public class OkHttpCallFactory {
    public final Object client;

    private OkHttpCallFactory(Object client) {
        this.client = client;
    }

    public static OkHttpCallFactory create(Object client) {
        return new OkHttpCallFactory(client);
    }
}

package com.meituan.qcs.r.module.network.api;

/** Makes the client of an API service interface. */
public interface HttpApi {

    <T> T create(Class<T> service);

    void reset();
}

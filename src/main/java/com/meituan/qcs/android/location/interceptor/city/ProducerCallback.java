package com.meituan.qcs.android.location.interceptor.city;

import com.meituan.qcs.android.location.client.QcsLocation;

/** Receives the city a producer resolved for a location. */
public interface ProducerCallback<T> {
    void onProduced(T city, QcsLocation location);
}

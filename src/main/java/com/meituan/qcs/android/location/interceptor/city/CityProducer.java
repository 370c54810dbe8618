package com.meituan.qcs.android.location.interceptor.city;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.QcsLocation;

/** Resolves the city of a location (e.g. by asking the server), answering through the callback. */
public interface CityProducer<T> {
    void produce(@NonNull QcsLocation location, @NonNull ProducerCallback<T> callback);
}

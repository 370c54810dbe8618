package com.meituan.qcs.android.location.interceptor.city;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationClient;
import com.meituan.qcs.android.location.client.LocationListener2;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Keeps the city of the client's fixes: the first usable fix, and every fix whose options ask for
 * a city refresh, is handed to the producer; the city it resolves is written into later fixes.
 */
public final class CityInterceptorChain<T extends CityLocation> implements LocationListener2, ProducerCallback<T> {
    private CityProducer<T> producer;
    private volatile T city;
    private volatile boolean asked;

    public void setProducer(CityProducer<T> cityProducer) {
        this.producer = cityProducer;
    }

    public void attach(LocationClient client) {
        client.addInterceptor(this);
    }

    @Override
    public QcsLocation process(@NonNull QcsLocation location, @NonNull LocationOptions options) {
        if (!location.isUsable()) {
            return location;
        }
        if (producer != null && (!asked || options.isRefreshCity())) {
            asked = true;
            producer.produce(location, this);
        }
        T c = city;
        if (c != null) {
            location.setCityId(c.getCityId());
            location.setCityName(c.getCityName());
        }
        return location;
    }

    @Override
    public void onProduced(T resolved, QcsLocation location) {
        if (resolved != null) {
            city = resolved;
        }
    }
}

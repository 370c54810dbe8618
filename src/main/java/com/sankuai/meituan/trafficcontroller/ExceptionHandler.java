/*
 * Checks each request's URL with the traffic manager before the request goes on. A throttled
 * request fails with TooFrequentException without reaching the rest of the chain; every other
 * request passes down unchanged.
 */
package com.sankuai.meituan.trafficcontroller;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.trafficcontroller.exception.TooFrequentException;
import com.sankuai.meituan.trafficcontroller.manager.TrafficManager;

import java.io.IOException;

/** The request interceptor: a request the traffic manager finds too frequent fails with TooFrequentException. */
final class ExceptionHandler implements Interceptor {
    private final TrafficManager trafficManager;

    ExceptionHandler(TrafficManager trafficManager) {
        this.trafficManager = trafficManager;
    }

    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        // When this check refuses a request, it also notifies the manager's listeners, so it runs
        // once per request here.
        if (trafficManager.isTooFrequent(chain.request().url())) {
            throw new TooFrequentException();
        }
        return chain.proceed(chain.request());
    }
}

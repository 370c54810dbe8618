// Stand-in for the metrics SDK's traffic recorder factory: starts the record of one network call.
package com.meituan.metrics.traffic;

/** Starts the traffic record of one network call. */
public final class AudioSource {
    public static BaseConfig create(String url, ExceptionHandler handler) {
        return new BaseConfig(url, handler);
    }
}

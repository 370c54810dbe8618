package com.meituan.qcs.magnet;

import android.content.Context;

import com.sankuai.meituan.serviceloader.ServiceLoader;

/**
 * The app's entry to its services: init hands the application context and the error callback to
 * ServiceLoader, whose table maps each service interface to its implementation classes.
 */
public final class Magnet {

    private Magnet() {
    }

    public static void init(Context context, ServiceLoader.ErrorCallback callback) {
        ServiceLoader.setContext(context);
        ServiceLoader.initServices(context, callback);
    }

    public static <T> T getService(Class<T> serviceClass) {
        return ServiceLocator.getService(serviceClass);
    }
}

package com.meituan.qcs.magnet;

import android.text.TextUtils;

import com.sankuai.meituan.serviceloader.ServiceLoader;

import java.util.List;

/**
 * Looks services up in ServiceLoader's table (service interface -> key -> implementation class).
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static boolean isInitialized() {
        return ServiceLoader.isInitialized();
    }

    /** All implementations registered for the service; empty when none. */
    public static <T> List<T> getServices(Class<T> serviceClass) {
        return ServiceLoader.getServices(serviceClass, null);
    }

    /** The first implementation registered for the service, or null. */
    public static <T> T getService(Class<T> serviceClass) {
        List<T> services = getServices(serviceClass);
        return services == null || services.isEmpty() ? null : services.get(0);
    }

    public static <T> T get(Class<T> serviceClass) {
        return getService(serviceClass);
    }

    /** The implementation registered for the service under key, or null. */
    public static <T> T get(Class<T> serviceClass, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<T> services = ServiceLoader.getServices(serviceClass, key);
        return services == null || services.isEmpty() ? null : services.get(0);
    }

    public static <T> T getByName(Class<T> serviceClass, String name) {
        return get(serviceClass, name);
    }
}

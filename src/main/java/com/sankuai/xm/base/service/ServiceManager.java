/*
 * Lazily creates one instance per service class through its no-argument constructor and caches it
 * in a map. The method is synchronized, so two threads asking at once get the same instance.
 */
package com.sankuai.xm.base.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's internal services, one instance per service class, built on first use. */
public final class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> cls) {
        Object s = SERVICES.get(cls);
        if (s == null) {
            try {
                // Needs an accessible no-argument constructor. Any failure becomes an
                // IllegalStateException and nothing is cached, so the next call tries again.
                s = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("service " + cls.getName() + " can not be created", e);
            }
            SERVICES.put(cls, s);
        }
        return (T) s;
    }
}

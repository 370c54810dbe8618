/*
 * Keeps one lazily built instance per class in a process-wide map, made through reflection.
 */
package com.meituan.qcs.preconditions;

import java.util.concurrent.ConcurrentHashMap;

/** One shared instance per class, made on first request with its no-argument constructor. */
public final class InstanceProvider {
    private static final ConcurrentHashMap<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> cls) {
        // computeIfAbsent runs the factory at most once per class even with concurrent callers; if
        // it throws, nothing is stored and the next call tries again.
        return (T) INSTANCES.computeIfAbsent(cls, c -> {
            try {
                java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
                // Lets a private no-argument constructor be used; a class without one ends in the
                // IllegalStateException below.
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + c.getName(), e);
            }
        });
    }
}

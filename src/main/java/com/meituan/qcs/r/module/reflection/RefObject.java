package com.meituan.qcs.r.module.reflection;

import java.lang.reflect.Field;

/**
 * An instance field of a hidden class.
 */
public final class RefObject<T> {
    private final Field field;

    RefObject(Class<?> cls, String name) throws NoSuchFieldException {
        field = RefClass.findField(cls, name);
    }

    @SuppressWarnings("unchecked")
    public T get(Object owner) {
        try {
            return (T) field.get(owner);
        } catch (Exception e) {
            return null;
        }
    }

    public void set(Object owner, T value) {
        try {
            field.set(owner, value);
        } catch (Exception ignored) {
            // not settable: left as it was
        }
    }
}

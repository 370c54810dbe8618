/*
 * Reads a static int field, found by RefClass.findField through the class and its superclasses.
 */
package com.meituan.qcs.r.module.reflection;

import java.lang.reflect.Field;

/**
 * A static int field of a hidden class.
 */
public final class RefStaticInt {
    private final Field field;

    RefStaticInt(Class<?> cls, String name) throws NoSuchFieldException {
        field = RefClass.findField(cls, name);
    }

    public int get() {
        try {
            return field.getInt(null);
        } catch (Exception e) {
            // A read failure yields 0, which cannot be told apart from a stored 0.
            return 0;
        }
    }
}

package com.meituan.qcs.r.module.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Binds a mirror class to a hidden class: every static Ref* field of the mirror is set to the
 * hidden class's member of the same name. A member that is not there leaves its field null.
 */
public final class RefClass {
    private RefClass() {
    }

    /** The hidden class, or null when it cannot be loaded. */
    public static Class<?> load(Class<?> mirror, String className) {
        Class<?> target;
        try {
            target = Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
        for (Field field : mirror.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object ref = null;
            try {
                Class<?> type = field.getType();
                if (type == RefObject.class) {
                    ref = new RefObject<>(target, field.getName());
                } else if (type == RefStaticInt.class) {
                    ref = new RefStaticInt(target, field.getName());
                } else if (type == RefStaticMethod.class) {
                    ref = new RefStaticMethod(target, field.getName());
                }
            } catch (Throwable e) {
                ref = null;
            }
            if (ref != null) {
                try {
                    field.setAccessible(true);
                    field.set(null, ref);
                } catch (IllegalAccessException ignored) {
                    // the field stays null
                }
            }
        }
        return target;
    }

    static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}

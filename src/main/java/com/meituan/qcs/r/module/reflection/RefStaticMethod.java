/*
 * Calls a static method of a hidden class; it is looked up once, by name only, when the object is
 * built.
 */
package com.meituan.qcs.r.module.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A static method of a hidden class, found by name.
 */
public final class RefStaticMethod {
    private final Method method;

    /**
     * Only the class's own declared methods are searched, not its superclasses, unlike field
     * lookup.
     */
    RefStaticMethod(Class<?> cls, String name) throws NoSuchMethodException {
        Method found = null;
        // Overloads are not told apart; the first static method with the name is taken, in the
        // order getDeclaredMethods returns them.
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals(name) && java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                found = m;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchMethodException(name);
        }
        found.setAccessible(true);
        method = found;
    }

    /**
     * An exception thrown by the called method comes out wrapped in InvocationTargetException.
     */
    public Object call(Object... args) throws InvocationTargetException, IllegalAccessException {
        return method.invoke(null, args);
    }
}

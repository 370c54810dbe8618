/*
 * Sends Class objects through a Parcel as a kind code plus a name and turns them back into Class
 * objects on read. Primitive classes need the kind code because Class.forName cannot resolve names
 * such as int. For those, read maps each name back to its class literal by hand, while arrays and
 * ordinary classes are resolved by name.
 */
package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

public class ClassTransfer implements Transfer {

    /**
     * These are the names of the primitive and void classes, compared with the name read from the
     * parcel when the kind is primitive.
     */
    private static final String BOOLEAN_NAME   = boolean.class.getName();
    private static final String CHAR_NAME      = char.class.getName();
    private static final String BYTE_NAME      = byte.class.getName();
    private static final String SHORT_NAME     = short.class.getName();
    private static final String INT_NAME       = int.class.getName();
    private static final String LONG_NAME      = long.class.getName();
    private static final String FLOAT_NAME     = float.class.getName();
    private static final String DOUBLE_NAME    = double.class.getName();
    private static final String VOID_NAME      = void.class.getName();

    /**
     * These kind codes are written ahead of the name, and read must see the same values that write
     * used.
     */
    private int               KIND_NULL      = -1;
    private int               KIND_OBJECT    = 0;
    private int               KIND_PRIMITIVE = 1;
    private int               KIND_ARRAY     = 2;

    @Override
    public final boolean matches(Object object) {
        return object instanceof Class<?>;
    }

    @Override
    public final void write(Object object, Parcel dest) {
        Class<?> cls = (Class<?>)object;
        int kind = KIND_OBJECT;
        if (cls == null) {
            kind = KIND_NULL;
        } else if (cls.isPrimitive()) {
            kind = KIND_PRIMITIVE;
        } else if (cls.isArray()) {
            kind = KIND_ARRAY;
        }

        dest.writeInt(kind);
        // Null gets a placeholder name, so the layout is always an int followed by a string.
        dest.writeString(kind == KIND_NULL ? "null" : cls.getName());
    }

    @Override
    public final Object read(Parcel source) {
        int kind = source.readInt();
        // The name is read before the null check so the parcel position moves past it even when
        // the result is null.
        String name = source.readString();
        if (kind == KIND_NULL) {
            return null;
        }
        // A primitive kind whose name is not in this list falls through to Class.forName below.
        if (kind == KIND_PRIMITIVE) {
            if (BOOLEAN_NAME.equals(name)) {
                return boolean.class;
            } else if (CHAR_NAME.equals(name)) {
                return char.class;
            } else if (BYTE_NAME.equals(name)) {
                return byte.class;
            } else if (SHORT_NAME.equals(name)) {
                return short.class;
            } else if (INT_NAME.equals(name)) {
                return int.class;
            } else if (LONG_NAME.equals(name)) {
                return long.class;
            } else if (FLOAT_NAME.equals(name)) {
                return float.class;
            } else if (DOUBLE_NAME.equals(name)) {
                return double.class;
            } else if (VOID_NAME.equals(name)) {
                return void.class;
            }
        }
        try {
            // Array classes resolve here by their JVM name; for example, String[] is named
            // [Ljava.lang.String;.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded prints its stack trace, and read returns null instead
            // of throwing.
            e.printStackTrace();
        }
        return null;
    }


}

/*
 * Writes boxed numbers, booleans, characters and strings into a Parcel as an int tag followed by
 * the value, and reads them back by switching on that tag. matches accepts exactly the types that
 * write has a branch for, so a matched value never takes the null tag. read returns the same boxed
 * type that was written. A Character is the one special case: it travels as a String and is
 * converted back when read.
 */
package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

public class PrimitiveTransfer implements Transfer {

    /**
     * The tag codes form the wire format, so write and read must agree on each value.
     */
    private static final int TAG_NULL = 0;
    private static final int TAG_INT = 1;
    private static final int TAG_FLOAT = 2;
    private static final int TAG_BOOLEAN = 3;
    private static final int TAG_STRING = 4;
    private static final int TAG_BYTE = 5;
    private static final int TAG_LONG = 6;
    private static final int TAG_DOUBLE = 7;
    private static final int TAG_CHAR = 8;

    @Override
    public final boolean matches(Object object) {
        if (object instanceof Integer) {
            return true;
        }
        if (object instanceof Float) {
            return true;
        }
        if (object instanceof Boolean) {
            return true;
        }
        if (object instanceof String) {
            return true;
        }
        if (object instanceof Byte) {
            return true;
        }
        if (object instanceof Long) {
            return true;
        }
        if (object instanceof Double) {
            return true;
        }
        if (object instanceof Character) {
            return true;
        }
        return false;
    }

    @Override
    public final void write(Object object, Parcel dest) {
        if (object instanceof Integer) {
            dest.writeInt(TAG_INT);
            dest.writeInt(((Integer) object));
        } else if (object instanceof Float) {
            dest.writeInt(TAG_FLOAT);
            dest.writeFloat(((Float) object));
        } else if (object instanceof Boolean) {
            dest.writeInt(TAG_BOOLEAN);
            // A boolean travels as an int: 1 for true, 0 for false.
            dest.writeInt(((Boolean) object) ? 1 : 0);
        } else if (object instanceof String) {
            dest.writeInt(TAG_STRING);
            dest.writeString((String) object);
        } else if (object instanceof Byte) {
            dest.writeInt(TAG_BYTE);
            dest.writeByte((Byte) object);
        } else if (object instanceof Long) {
            dest.writeInt(TAG_LONG);
            dest.writeLong(((Long) object));
        } else if (object instanceof Double) {
            dest.writeInt(TAG_DOUBLE);
            dest.writeDouble((Double) object);
        } else if (object instanceof Character) {
            dest.writeInt(TAG_CHAR);
            // A char is sent as a one-character string; for example, 'a' becomes "a".
            dest.writeString(String.valueOf(object));
        } else { // null or unsupported type
            // Only the tag is written here, with no value after it, so reading this tag consumes
            // nothing more.
            dest.writeInt(TAG_NULL);
        }
    }

    @Override
    public final Object read(Parcel source) {
        int type = source.readInt();
        switch (type) {
            case TAG_INT:
                return source.readInt();
            case TAG_FLOAT:
                return source.readFloat();
            case TAG_BOOLEAN:
                // Any stored int other than 1 reads back as false.
                return source.readInt() == 1;
            case TAG_STRING:
                return source.readString();
            case TAG_BYTE:
                return source.readByte();
            case TAG_LONG:
                return source.readLong();
            case TAG_DOUBLE:
                return source.readDouble();
            case TAG_CHAR:
                String text = source.readString();
                // The first character of the string becomes the char again, autoboxed to
                // Character.
                return text.charAt(0);
            case TAG_NULL:
            // An unknown tag reads as null without consuming any further data.
            default:
                return null;
        }
    }

}

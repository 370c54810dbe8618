// Stand-in for the JCE (TAF) serialization library's struct base: a struct encodes itself with
// toByteArray and fills itself from a JceInputStream positioned on such bytes (readFrom). The
// encoding here is Java serialization of the struct's fields, which both ends of this build share.
package com.qq.taf.jce;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;

public abstract class JceStruct implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ObjectOutputStream o = new ObjectOutputStream(out)) {
                o.writeObject(this);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads one struct of this type from the stream's current position and takes its values. */
    public void readFrom(JceInputStream in) {
        ByteBuffer b = in.getBs();
        byte[] raw = new byte[b.remaining()];
        b.get(raw);
        Object read;
        try (ObjectInputStream o = new ObjectInputStream(new ByteArrayInputStream(raw))) {
            read = o.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("not a " + getClass().getSimpleName(), e);
        }
        if (!getClass().isInstance(read)) {
            throw new IllegalArgumentException("not a " + getClass().getSimpleName());
        }
        for (Class<?> c = getClass(); c != JceStruct.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(this, f.get(read));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

/*
 * Serializes arrays of objects into a Parcel and rebuilds them. The array's component type name
 * and length are written first. Each element follows as the class name of the Transfer chosen for
 * it, then that Transfer's own encoding. Reading uses the same order: it creates an array of the
 * recorded component type and hands each element's stored name to ParcelTransfer.readValue.
 */
package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

import com.android.meituan.multiprocess.MultiProcessConfig;
import com.android.meituan.multiprocess.exception.TypeTransferExecption;

import java.lang.reflect.Array;

public class ArrayTransfer implements Transfer {

    @Override
    public final boolean matches(Object object) {
        if (object == null) {
            return false;
        }

        return object.getClass().isArray();
    }

    @Override
    public final void write(Object object, Parcel dest) {
        Object[] pickedObjects = (Object[]) object;
        dest.writeString(pickedObjects.getClass().getComponentType().getName());
        dest.writeInt(pickedObjects.length);
        for (Object o : pickedObjects) {
            final Transfer transfer;
            // Null elements go through NullTransfer, so a null slot still gets a name prefix like
            // any other element.
            if (o == null) {
                transfer = ParcelTransfer.findByClass(NullTransfer.class);
            } else {
                transfer = ParcelTransfer.findByValue(o);
            }

            // If no Transfer accepts an element, the whole write stops with
            // IllegalArgumentException, and the parcel is left partly written.
            if (transfer == null) {
                MultiProcessConfig.logDebug("writeToParcel, transfer(%s) not found" + o.getClass().getName());
                throw new IllegalArgumentException(TypeTransferExecption.getDescription(o.getClass().getName()));
            } else {
                final String name = transfer.getClass().getName();
                // The Transfer's class name is written before its data so that read can pick the
                // same Transfer for this element.
                dest.writeString(name);
                transfer.write(o, dest);
            }

        }
    }

    @Override
    public final Object read(Parcel source) {
        Class<?> componentType;
        try {
            // The component type must be loadable in the reading process; if it is not, the
            // ClassNotFoundException is rethrown unchecked.
            componentType = Class.forName(source.readString());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        int length = source.readInt();
        // For example, a String[3] written as java.lang.String and 3 becomes a new String[3] here,
        // filled in by the loop below.
        Object[] pickedObjects = (Object[]) Array.newInstance(componentType, length);
        for (int i = 0; i < pickedObjects.length; i++) {
            pickedObjects[i] = ParcelTransfer.readValue(source.readString(), source);
        }
        return pickedObjects;
    }

}

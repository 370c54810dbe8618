package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

/**
 * The known transfers, tried in order; the writing side records the transfer's class name so the
 * reading side uses the same one.
 */
public final class ParcelTransfer {
    private static final List<Transfer> TRANSFERS = Arrays.asList(
            new NullTransfer(), new PrimitiveTransfer(), new ClassTransfer(), new ArrayTransfer());

    private ParcelTransfer() {
    }

    /** The first transfer that matches the value, or null. */
    public static Transfer findByValue(Object value) {
        for (Transfer t : TRANSFERS) {
            if (t.matches(value)) {
                return t;
            }
        }
        return null;
    }

    public static Transfer findByClass(Class<? extends Transfer> cls) {
        for (Transfer t : TRANSFERS) {
            if (t.getClass() == cls) {
                return t;
            }
        }
        return null;
    }

    /** Reads a value written by the transfer named transferName; an unknown name is an error. */
    public static Object readValue(String transferName, Parcel source) {
        for (Transfer t : TRANSFERS) {
            if (t.getClass().getName().equals(transferName)) {
                return t.read(source);
            }
        }
        throw new IllegalArgumentException("unknown transfer " + transferName);
    }
}

/*
 * Matches only null: write adds nothing to the parcel, so read consumes nothing and returns null.
 */
package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

/** The transfer of null: writes nothing, reads null. */
public class NullTransfer implements Transfer {
    @Override
    public final boolean matches(Object object) {
        return object == null;
    }

    @Override
    public final void write(Object object, Parcel dest) {
    }

    @Override
    public final Object read(Parcel source) {
        return null;
    }
}

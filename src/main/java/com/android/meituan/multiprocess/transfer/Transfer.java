package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

/** Writes values of the types it matches to a parcel and reads them back. */
public interface Transfer {
    boolean matches(Object object);

    void write(Object object, Parcel dest);

    Object read(Parcel source);
}

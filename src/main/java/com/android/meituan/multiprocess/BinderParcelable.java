/*
 * Wraps one IBinder as a Parcelable. writeToParcel writes it as a strong binder and CREATOR reads
 * it back into a new instance, so the receiving process gets the binder or a proxy of it.
 */
package com.android.meituan.multiprocess;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Carries a binder in a Bundle below API 18, where Bundle has no putBinder. */
public class BinderParcelable implements Parcelable {
    public static final Creator<BinderParcelable> CREATOR = new Creator<BinderParcelable>() {
        @Override
        public BinderParcelable createFromParcel(Parcel source) {
            return new BinderParcelable(source.readStrongBinder());
        }

        @Override
        public BinderParcelable[] newArray(int size) {
            return new BinderParcelable[size];
        }
    };

    public final IBinder binder;

    public BinderParcelable(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must mirror createFromParcel, which reads exactly one strong binder.
        dest.writeStrongBinder(binder);
    }
}

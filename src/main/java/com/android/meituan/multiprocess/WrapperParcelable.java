/*
 * Carries one value of any type across a Parcel, choosing a Transfer for it at write time. The
 * parcel holds a presence flag and, for non-null values, the transfer's class name followed by the
 * transfer's own encoding. readFromParcel reads the same sequence back through
 * ParcelTransfer.readValue. CREATOR builds an empty instance and fills it this way.
 */
package com.android.meituan.multiprocess;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;
import com.android.meituan.multiprocess.transfer.ParcelTransfer;
import com.android.meituan.multiprocess.transfer.Transfer;

public class WrapperParcelable
  implements Parcelable
{
  public static final Parcelable.Creator<WrapperParcelable> CREATOR = new Parcelable.Creator()
  {
    public final WrapperParcelable[] newArray(int size)
    {
      return new WrapperParcelable[size];
    }

    public final WrapperParcelable createFromParcel(Parcel source)
    {
      WrapperParcelable localWrapperParcelable = new WrapperParcelable();
      localWrapperParcelable.readFromParcel(source);
      return localWrapperParcelable;
    }
  };
  /**
   * For a null value only this flag is written, so the reader leaves value null.
   */
  private static final int TYPE_NULL = 0;
  private static final int TYPE_PRESENT = 1;
  public Object value;

  private WrapperParcelable()
  {
  }

  WrapperParcelable(Object value)
  {
    this.value = value;
  }

  public int describeContents()
  {
    return 0;
  }

  final void readFromParcel(Parcel source)
  {
    // Any flag other than TYPE_PRESENT reads nothing more and leaves value null, matching the
    // single int written for null.
    if (source.readInt() == TYPE_PRESENT)
    {
      String transferClassName = source.readString();
      this.value = ParcelTransfer.readValue(transferClassName, source);
    }
  }

  public final Object getValue()
  {
    return this.value;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    if (this.value == null)
    {
      dest.writeInt(TYPE_NULL);
      return;
    }
    Transfer localTransfer = ParcelTransfer.findByValue(this.value);
    // A value that no transfer handles fails before anything is written, with a message built from
    // the value's class name.
    if (localTransfer == null)
      throw new IllegalArgumentException(TypeTransferExecption.getDescription(this.value.getClass().getName()));
    dest.writeInt(TYPE_PRESENT);
    // the transfer class name lets the reading side pick the matching transfer
    dest.writeString(localTransfer.getClass().getName());
    localTransfer.write(this.value, dest);
  }
}

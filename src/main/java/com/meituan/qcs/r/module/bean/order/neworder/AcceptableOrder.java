/*
 * Offered order, filled by Gson and passed between components as a Parcelable. The parcel
 * constructor and writeToParcel copy the same fields in one fixed order.
 */
package com.meituan.qcs.r.module.bean.order.neworder;

/** A new order offered to the driver (Gson fields). */
public class AcceptableOrder implements android.os.Parcelable {
    public String orderId;
    /** "GRAB" or "ASSIGN". */
    public String orderType;
    public String source;
    public String remark;
    public int countdown;
    public int distance;
    public double startLat;
    public double startLng;
    public String startName;
    public double endLat;
    public double endLng;
    public String endName;
    public boolean noDestinationService;

    public AcceptableOrder() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping two fields shifts every later
     * value, for example startLat would be read from where startLng was written.
     */
    protected AcceptableOrder(android.os.Parcel in) {
        orderId = in.readString();
        orderType = in.readString();
        source = in.readString();
        remark = in.readString();
        countdown = in.readInt();
        distance = in.readInt();
        startLat = in.readDouble();
        startLng = in.readDouble();
        startName = in.readString();
        endLat = in.readDouble();
        endLng = in.readDouble();
        endName = in.readString();
        // The boolean travels as a byte: any nonzero value reads as true.
        noDestinationService = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderType);
        dest.writeString(source);
        dest.writeString(remark);
        dest.writeInt(countdown);
        dest.writeInt(distance);
        dest.writeDouble(startLat);
        dest.writeDouble(startLng);
        dest.writeString(startName);
        dest.writeDouble(endLat);
        dest.writeDouble(endLng);
        dest.writeString(endName);
        // Written as 1 or 0 to match the byte read in the parcel constructor.
        dest.writeByte((byte) (noDestinationService ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires CREATOR to rebuild instances through the parcel constructor and to size
     * arrays of them.
     */
    public static final android.os.Parcelable.Creator<AcceptableOrder> CREATOR = new android.os.Parcelable.Creator<AcceptableOrder>() {
        @Override
        public AcceptableOrder createFromParcel(android.os.Parcel in) {
            return new AcceptableOrder(in);
        }

        @Override
        public AcceptableOrder[] newArray(int size) {
            return new AcceptableOrder[size];
        }
    };
}

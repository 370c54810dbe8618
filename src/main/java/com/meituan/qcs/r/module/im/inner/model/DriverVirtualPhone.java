/*
 * Gson model for the driver's virtual phone number, read from the JSON key driverVirtualPhone into
 * the field virtualPhone.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class DriverVirtualPhone {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("driverVirtualPhone")
    public String virtualPhone;
}

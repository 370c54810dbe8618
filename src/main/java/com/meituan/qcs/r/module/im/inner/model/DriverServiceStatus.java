/*
 * Gson model of the driver's service state: a numeric code plus a title and a description for
 * showing it.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class DriverServiceStatus {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Values expected in driverServiceStatus; a missing key leaves 0, which matches none of them.
     */
    public static final int STATE_SERVICING = 1;
    public static final int STATE_LISTENING = 2;
    public static final int STATE_IDLE = 3;

    @SerializedName("driverServiceStatus")
    public int driverServiceStatus;

    @SerializedName("driverServiceStatusTitle")
    public String driverServiceStatusTitle;
    @SerializedName("driverServiceStatusDescription")
    public String driverServiceStatusDescription;
}

/*
 * Gson model that carries only the passenger's avatar string, left null when the passengerAvatar
 * key is absent.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class PassengerInfo {

    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("passengerAvatar")
    public String passengerAvatar;
}

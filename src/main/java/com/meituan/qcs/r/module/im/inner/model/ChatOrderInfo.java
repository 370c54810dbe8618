/*
 * Gson model of an order's chat details: participant and order ids, a result code and message,
 * phone numbers, the session type and biz id, and the quick replies offered in chat.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ChatOrderInfo {
    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("driverId")
    public long driverId;
    @SerializedName("passengerId")
    public long passengerId;
    @SerializedName("appId")
    public int appId;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("chatUid")
    public long chatUid;

    /**
     * Parsed together with the order fields; a key missing from the JSON leaves 0 or null here.
     */
    @SerializedName("resultCode")
    public int resultCode;
    @SerializedName("resultMsg")
    public String resultMsg;

    @SerializedName("passengerMobile")
    public String passengerMobile;
    @SerializedName("virtualPhone")
    public String virtualPhone;
    /** The IM session type of the order chat. */
    @SerializedName("type")
    public int type;
    /** The business id the order chat's session is bound to. */
    @SerializedName("bizId")
    public long bizId;
    /**
     * Gson leaves this null, not empty, when the key is absent, so check it before iterating.
     */
    @SerializedName("quickReplies")
    public List<QuickReply> quickReplies;

}

package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;

/** A canned reply the driver can send in the order chat (Gson fields). */
public class QuickReply {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
}

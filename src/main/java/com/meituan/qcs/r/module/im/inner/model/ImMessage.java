/*
 * Gson model of one IM message entry: message, title, link text and url strings, each left null
 * when its JSON key is absent.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ImMessage {

    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("message")
    public String message;
    @SerializedName("title")
    public String title;
    @SerializedName("linkText")
    public String linkText;
    @SerializedName("url")
    public String url;
}

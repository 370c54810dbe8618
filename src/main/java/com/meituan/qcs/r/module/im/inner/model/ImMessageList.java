/*
 * Gson wrapper for the imMessages JSON array; the list is null rather than empty when the key is
 * missing.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public final class ImMessageList {

    public static ChangeQuickRedirect patchRedirect;

    @SerializedName("imMessages")
    public List<ImMessage> imMessages;
}

/*
 * Gson model of a group reply; fetchGroupInfo copies groupName into VCardInfo.name and groupAvatar
 * into avatarUrl before caching the card.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class GroupInfo {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName(value="groupName")
    public String groupName;
    @SerializedName(value="groupAvatar")
    public String groupAvatar;
}

/*
 * Gson model of a user reply; fetchUserInfo copies userName into VCardInfo.name and userAvatar
 * into avatarUrl.
 */
package com.meituan.qcs.r.module.im.inner.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public final class UserInfo {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("userName")
    public String userName;

    @SerializedName("userAvatar")
    public String userAvatar;
}

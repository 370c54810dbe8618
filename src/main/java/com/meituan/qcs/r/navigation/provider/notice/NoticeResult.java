/*
 * Gson model of a loaded notice: the JSON "notice" field lands in notice and stays null when
 * absent.
 */
package com.meituan.qcs.r.navigation.provider.notice;

import com.google.gson.annotations.SerializedName;

/**
 * A loaded notice.
 */
public class NoticeResult {
    @SerializedName("notice")
    public String notice;

    public String getNotice() {
        return notice;
    }
}

/*
 * Gson-mapped holder for an uploaded voice's id, stream URL, key and nonce. Each field is bound to
 * a JSON name equal to its own, and toString prints all four on one line.
 */
package com.meituan.qcs.r.module.xvoice.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UploadVoiceBean {
    public static ChangeQuickRedirect patchRedirect;
    @SerializedName("voiceId")
    public String voiceId;
    @SerializedName("voiceStreamUrl")
    public String voiceStreamUrl;
    @SerializedName("key")
    public String key;
    @SerializedName("nonce")
    public String nonce;

    @Override
    public final String toString() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "3ef9245be086212d153bc49df04d2a34", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "3ef9245be086212d153bc49df04d2a34");
        }
        // A null field prints as the word null inside the quotes, for example voiceId='null'.
        return "UploadVoiceBean{voiceId='" + this.voiceId + "', voiceStreamUrl='" + this.voiceStreamUrl + "', key='" + this.key + "', nonce='" + this.nonce + "'}";
    }
}

package com.meituan.android.common.locate.protocal;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The "extras" object of a positioning request: the install id and the device. */
public final class ExtrasBuilder {
    public String uuid;

    public JSONObject build() throws JSONException {
        JSONObject extras = new JSONObject();
        if (uuid != null) {
            extras.put("uuid", uuid);
        }
        extras.put("os", "android");
        extras.put("os_ver", Build.VERSION.SDK_INT);
        extras.put("model", Build.MODEL);
        return extras;
    }
}

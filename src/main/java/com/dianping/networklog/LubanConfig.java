/*
 * Supplies a JSON configuration by reading the "nvCommonConfig" entry from the ILuban instance
 * that NVLinker returns. It converts that entry from a Gson JsonObject into an org.json
 * JSONObject. Each failure path returns null: no ILuban instance, no entry, or text that
 * JSONObject cannot parse.
 */
package com.dianping.networklog;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dianping.com.nvlinker.NVLinker;
import dianping.com.nvlinker.stub.ILuban;

import org.json.JSONException;
import org.json.JSONObject;

public final class LubanConfig extends BaseConfig {

    public static ChangeQuickRedirect changeRedirect;

    private static final String CONFIG_KEY = "nvCommonConfig";

    @Override
    public final JSONObject getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19416f6400c741dcf6fbeb1dd2c300df", 5188146770730811392L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19416f6400c741dcf6fbeb1dd2c300df");
        }
        ILuban luban = NVLinker.getLuban();
        if (luban == null) {
            return null;
        }
        JsonObject jsonObject = luban.get(CONFIG_KEY);
        if (jsonObject == null) {
            return null;
        }
        try {
            // The value passes through its JSON text because the Gson and org.json object types
            // are unrelated.
            return new JSONObject(jsonObject.toString());
        } catch (JSONException unused) {
            return null;
        }
    }
}

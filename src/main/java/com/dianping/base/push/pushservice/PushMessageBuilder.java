package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the report messages the push module sends back to its server. */
public final class PushMessageBuilder {
    private PushMessageBuilder() {
    }

    /** {"type": report type (201 = notification clicked), "package", "time", "pushTag", "info": {...}}. */
    public static String buildMessage(Context context, int type, JSONObject info) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("type", type);
            msg.put("package", context.getPackageName());
            msg.put("time", System.currentTimeMillis());
            msg.put("pushTag", PushPreferences.getInstance(context).getString("pushTag", ""));
            msg.put("info", info == null ? new JSONObject() : info);
        } catch (JSONException ignored) {
            // keys are constant
        }
        return msg.toString();
    }
}

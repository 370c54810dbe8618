package com.meituan.android.common.locate.repo.request;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.util.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** The fields of a positioning request body that do not come from the radio providers. */
public final class RequestBuilder {
    /** 1 when the next request is a forced (user or instant) locate, 0 otherwise. */
    public static volatile int autoLocateFlag;
    private static volatile Context context;

    private RequestBuilder() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void putCommonFields(JSONObject data) throws JSONException {
        data.put("version", 3);
        data.put("auto_locate", autoLocateFlag);
        data.put("request_time", System.currentTimeMillis());
        Context c = context;
        if (c != null) {
            data.put("app", c.getPackageName());
            data.put("network", LocationUtils.getNetworkType(c));
        }
    }

    /** Puts "location" for a fix with valid coordinates; leaves it out otherwise. */
    public static void putLocation(JSONObject data, Location location) throws JSONException {
        if (!LocationUtils.isValidLatLon(location)) {
            return;
        }
        data.put("location", new JSONObject().put("lat", location.getLatitude()).put("lng", location.getLongitude())
                .put("acc", location.getAccuracy()).put("provider", location.getProvider()).put("time", location.getTime()));
    }

    public static void putSource(JSONObject data, int source) {
        try {
            data.put("source", source);
        } catch (JSONException ignored) {
            // a finite int is always accepted
        }
    }
}

package com.meituan.rtmp.base;

import com.google.gson.Gson;

/** The one Gson of the voice SDK (config parsing and report bodies). */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }
}

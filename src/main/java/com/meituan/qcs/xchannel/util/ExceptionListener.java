package com.meituan.qcs.xchannel.util;

import com.google.gson.Gson;

/** The one Gson the long-link channel encodes its reports with. */
public final class ExceptionListener {
    private static final Gson GSON = new Gson();

    private ExceptionListener() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

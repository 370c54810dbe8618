package com.sankuai.ehcore.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson instance the EH utilities parse and print with.
 */
public final class GsonHolder2 {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private GsonHolder2() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

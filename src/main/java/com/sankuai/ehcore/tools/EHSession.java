package com.sankuai.ehcore.tools;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * State of one enhanced page visit: the page url and the pattern it matched, where it came from,
 * the skeleton to show, timings taken along the way and free attributes.
 */
public final class EHSession {
    public String url;
    public String pattern;
    public String from;
    public String skeletonKey;
    public String jumpExtras;
    public boolean globalNoTitleBar;
    public boolean globalHideStatusBar;
    /** Skeleton top offset in px; negative when the page set none. */
    public int offset = -1;
    private final Map<String, Long> timings = new HashMap<>();
    private final Map<String, Object> attributes = new HashMap<>();

    /** A query parameter of the page url, or "" when absent. */
    public String getParam(String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public void setTiming(String name, long time) {
        timings.put(name, time);
    }

    /** The recorded time of a step, or 0 when it was not recorded. */
    public long getTiming(String name) {
        Long t = timings.get(name);
        return t == null ? 0L : t;
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}

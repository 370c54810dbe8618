/*
 * Packs a recording's name, time, session and route ids into one '|'-separated line and parses it
 * back; null ids travel as empty fields.
 */
package com.tencent.map.engine.reflux;

/**
 * Describes one recording: its file, when it was made, and the session it belongs to.
 */
public class RefluxHead {
    public String fileName;
    public long createTime;
    public String sessionId;
    public String routeId;

    /** "fileName|createTime|sessionId|routeId" */
    public String encode() {
        return fileName + "|" + createTime + "|" + (sessionId == null ? "" : sessionId) + "|" + (routeId == null ? "" : routeId);
    }

    public static RefluxHead decode(String s) {
        if (s == null) {
            return null;
        }
        // The -1 limit keeps trailing empty fields: "f|7||" splits into four parts, where a plain
        // split would drop both empty ids and fail the length check.
        String[] p = s.split("\\|", -1);
        if (p.length < 4) {
            return null;
        }
        RefluxHead h = new RefluxHead();
        h.fileName = p[0];
        try {
            h.createTime = Long.parseLong(p[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        h.sessionId = p[2].isEmpty() ? null : p[2];
        h.routeId = p[3].isEmpty() ? null : p[3];
        return h;
    }
}

// Stands in for the IM server the SDK talks to over its long connection: accounts, message
// delivery (server msgId and time), recall, read receipts and business cards, all computed from the
// request and kept in memory for the life of the process.
package com.sankuai.xm.im.backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ImBackend {
    public static final int OK = 0;
    public static final int ERR_AUTH = 401;
    public static final int ERR_FORBIDDEN = 403;
    public static final int ERR_NOT_FOUND = 404;

    private static final ImBackend INSTANCE = new ImBackend();

    private final Map<String, Long> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<Long, Long> senders = new HashMap<>();
    private final Map<Long, Boolean> read = new HashMap<>();
    private long nextUid = 10001;
    private long nextMsgId = 1;

    public static ImBackend get() {
        return INSTANCE;
    }

    /** Passport sign-in: the first sign-in of a passport opens its account with that password. */
    public synchronized long[] loginByPassport(String passport, String password) {
        if (passport == null || passport.isEmpty() || password == null || password.isEmpty()) {
            return new long[]{ERR_AUTH, 0};
        }
        String known = passwords.get(passport);
        if (known != null && !known.equals(password)) {
            return new long[]{ERR_AUTH, 0};
        }
        if (known == null) {
            passwords.put(passport, password);
            accounts.put(passport, nextUid++);
        }
        return new long[]{OK, accounts.get(passport)};
    }

    /** Token sign-in: a uid signs in with any non-empty token. */
    public synchronized int loginByUid(long uid, String token) {
        return uid > 0 && token != null && !token.isEmpty() ? OK : ERR_AUTH;
    }

    /** Delivers a message from fromUid; returns {msgId, server time}. */
    public synchronized long[] send(long fromUid) {
        long id = nextMsgId++;
        senders.put(id, fromUid);
        read.put(id, false);
        return new long[]{id, System.currentTimeMillis()};
    }

    /** Only the sender may recall a delivered message. */
    public synchronized int cancel(long msgId, long uid) {
        Long sender = senders.get(msgId);
        if (sender == null) {
            return ERR_NOT_FOUND;
        }
        return sender == uid ? OK : ERR_FORBIDDEN;
    }

    /** Marks delivered messages as read by the other side; unknown ids are skipped. */
    public synchronized int markRead(List<Long> msgIds) {
        int n = 0;
        for (Long id : msgIds) {
            if (read.containsKey(id)) {
                read.put(id, true);
                n++;
            }
        }
        return n;
    }

    /** Read state per id: 2 read, 1 delivered and unread, 0 unknown. */
    public synchronized Map<Long, Integer> queryRead(List<Long> msgIds) {
        Map<Long, Integer> out = new HashMap<>();
        for (Long id : msgIds) {
            Boolean r = read.get(id);
            out.put(id, r == null ? 0 : r ? 2 : 1);
        }
        return out;
    }

    /**
     * The server's JSON API: {status, body}. Chat-list deletes need a "bs" or "ps" array of sessions
     * that each name a chat ("b" or "u"); clears of the chat list always succeed; other paths 404.
     */
    public synchronized Object[] post(String url, String body) {
        String path = url == null ? "" : url.replaceFirst("^https?://[^/]+", "");
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        try {
            org.json.JSONObject req = new org.json.JSONObject(body == null ? "{}" : body);
            if (path.equals("/msg/api/chat/v3/chatlist/del") || path.equals("/msg/api/pub/v1/chatlist/del")) {
                org.json.JSONArray list = req.optJSONArray(path.contains("/pub/") ? "ps" : "bs");
                if (list == null || list.length() == 0) {
                    return new Object[]{200, "{\"rescode\":1,\"message\":\"no session\"}"};
                }
                for (int i = 0; i < list.length(); i++) {
                    org.json.JSONObject s = list.getJSONObject(i);
                    if (s.optLong(path.contains("/pub/") ? "u" : "b", 0) <= 0) {
                        return new Object[]{200, "{\"rescode\":1,\"message\":\"bad session\"}"};
                    }
                }
                return new Object[]{200, "{\"rescode\":0,\"data\":{\"deleted\":" + list.length() + "}}"};
            }
            if (path.equals("/msg/api/chat/v1/clean/chatlist/bytime")) {
                return new Object[]{200, "{\"rescode\":0,\"data\":{}}"};
            }
        } catch (org.json.JSONException e) {
            return new Object[]{400, ""};
        }
        return new Object[]{404, ""};
    }

    /** A business card: {name, avatar url} for a uid or group id of the given type. */
    public synchronized String[] vcard(long id, int type) {
        if (id <= 0) {
            return null;
        }
        String prefix = type == 2 ? "group" : type == 3 ? "pub" : "user";
        return new String[]{prefix + id, "https://img.invalid/" + prefix + "/" + id + ".png"};
    }
}

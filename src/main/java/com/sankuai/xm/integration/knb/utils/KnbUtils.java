/*
 * Turns IM SDK messages and sessions into JSON for web pages and back, and fans SDK events out to
 * the pages that subscribed. init hooks the IM client and the download manager once. Their
 * callbacks go through forward, or straight to publish, which wraps the payload with status, event
 * and data and passes it to every callback id stored under that event name. subscribe and
 * unsubscribe maintain this two-level map, and setEventsOpen gates all publishing.
 */
package com.sankuai.xm.integration.knb.utils;

import com.dianping.titans.js.JsHost;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.transfer.download.DownloadManager;
import com.sankuai.xm.integration.knb.KNBConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Glue between the IM SDK and the pages: JSON forms of messages and sessions, and the dxsdk event
 * subscriptions. A page subscribes to an event name with registerDXSDKEvent; once events are open
 * (openDXSDKEvent), each SDK event is posted to every subscriber's callback as
 * {"event": name, "data": ...}.
 *
 * Message JSON: uuid, mid, type, category (session type name), chatId, peerUid, peerAppId, channel,
 * fromUid, fromName, sts, status, content, extension, oppositeStatus.
 * Session JSON: the session fields of a message (type, chatId, peerUid, peerAppId, channel).
 */
public final class KnbUtils {
    /**
     * The array index plus one is the category number, 1 for the first name through 7 for the
     * last, so reordering the names renumbers every category.
     */
    private static final String[] TYPE_NAMES = {
            KNBConstants.SessionType.USER, KNBConstants.SessionType.GROUP, KNBConstants.SessionType.PUB,
            KNBConstants.SessionType.CS, KNBConstants.SessionType.CUSTOM_PEER,
            KNBConstants.SessionType.CUSTOM_PUB_SERVICE, KNBConstants.SessionType.CUSTOM_PUB_PROXY};

    /** event name -> (callback id -> host). */
    private static final Map<String, Map<String, JsHost>> SUBSCRIBERS = new ConcurrentHashMap<>();
    /**
     * publish reads this on every call without a lock; while it is false, events are dropped
     * rather than queued, and subscriptions stay in place.
     */
    private static volatile boolean eventsOpen;
    private static volatile boolean initialized;

    private KnbUtils() {
    }

    /** Connects the SDK's events to the page subscriptions, once. */
    public static synchronized void init() {
        // The check runs under the class lock, so two concurrent first calls still add each
        // listener only once.
        if (initialized) {
            return;
        }
        initialized = true;
        IMClient.getInstance().addListener(new IMClient.IMEventListener() {
            @Override
            public void onIMEvent(int kind, Object data) {
                forward(kind, data);
            }
        });
        DownloadManager.getInstance().addListener(new DownloadManager.Listener() {
            @Override
            public void onStateChanged(String url, String path, int state) {
                JSONObject o = new JSONObject();
                try {
                    o.put("url", url).put("path", path).put("status", state);
                } catch (JSONException ignored) {
                    // keys are constant
                }
                // Download changes skip forward() and go straight to publish under the
                // media-download event name.
                publish(KNBConstants.EventName.EVENT_MEDIA_DOWNLOAD, o);
            }
        });
    }

    static void forward(int kind, Object data) {
        try {
            // Each SDK event kind maps to one page event name and unlisted kinds are dropped; the
            // casts rely on the data type each kind carries, such as a List<ImMessage> for
            // EVENT_MESSAGES.
            switch (kind) {
                case IMClient.EVENT_LOGIN_STATUS:
                    publish(KNBConstants.EventName.EVENT_LOGIN_STATUS, new JSONObject().put("status", data));
                    break;
                case IMClient.EVENT_MESSAGES:
                    publish(KNBConstants.EventName.EVENT_MESSAGES, messagesToJson((List<ImMessage>) data));
                    break;
                case IMClient.EVENT_MESSAGE_STATUS:
                    publish(KNBConstants.EventName.EVENT_MESSAGES_STATUS_CHANGE, messageToJson((ImMessage) data));
                    break;
                case IMClient.EVENT_SESSIONS:
                    publish(KNBConstants.EventName.EVENT_SESSIONS_CHANGE, sessionsToJson((List<SessionEntry>) data));
                    break;
                case IMClient.EVENT_OPPOSITE:
                    List<ImMessage> changed = (List<ImMessage>) data;
                    // The first message picks the event for the whole list: category 2 gives the
                    // group event, 3 the pub event, and anything else, including an empty list
                    // read as 1, the person event.
                    int category = changed.isEmpty() ? 1 : changed.get(0).getCategory();
                    publish(category == 2 ? KNBConstants.EventName.EVENT_GROUP_OPPOSITE
                            : category == 3 ? KNBConstants.EventName.EVENT_PUB_OPPOSITE
                            : KNBConstants.EventName.EVENT_PERSON_OPPOSITE, messagesToJson(changed));
                    break;
                default:
                    break;
            }
        } catch (JSONException ignored) {
            // keys are constant
        }
    }

    public static void setEventsOpen(boolean open) {
        eventsOpen = open;
    }

    public static boolean isEventsOpen() {
        return eventsOpen;
    }

    public static void subscribe(String event, String callbackId, JsHost host) {
        Map<String, JsHost> subs;
        // Get-or-create runs under a lock, so two first subscribers to one event cannot each put a
        // fresh map and lose the other's entry.
        synchronized (SUBSCRIBERS) {
            subs = SUBSCRIBERS.get(event);
            if (subs == null) {
                subs = new ConcurrentHashMap<>();
                SUBSCRIBERS.put(event, subs);
            }
        }
        // The map is keyed by callback id, so subscribing again with the same id replaces the
        // host, and every null id shares one slot.
        subs.put(callbackId == null ? "" : callbackId, host);
    }

    /** Drops the subscriptions of host to event; returns how many there were. */
    public static int unsubscribe(String event, JsHost host) {
        Map<String, JsHost> subs = SUBSCRIBERS.get(event);
        int n = 0;
        if (subs != null) {
            // Removing inside the loop is allowed because ConcurrentHashMap iterators do not throw
            // ConcurrentModificationException; a host holding three callback ids under the event
            // gives n = 3.
            for (Map.Entry<String, JsHost> e : subs.entrySet()) {
                // Hosts are compared by identity, not equals, so only this exact host object's
                // entries are removed.
                if (e.getValue() == host) {
                    subs.remove(e.getKey());
                    n++;
                }
            }
        }
        return n;
    }

    /** Posts an event to its subscribers; returns how many got it (0 while events are closed). */
    public static int publish(String event, Object data) {
        Map<String, JsHost> subs = SUBSCRIBERS.get(event);
        // Both gates are checked before the body is built, so a closed or unsubscribed event costs
        // only a map lookup.
        if (!eventsOpen || subs == null) {
            return 0;
        }
        String body;
        try {
            // The body is serialised once and shared by every entry in the loop below.
            body = new JSONObject().put("status", "success").put("event", event).put("data", data).toString();
        } catch (JSONException e) {
            return 0;
        }
        for (Map.Entry<String, JsHost> e : subs.entrySet()) {
            e.getValue().a(e.getKey(), body);
        }
        return subs.size();
    }

    // ---- JSON forms ----

    /** Session type name to category (user 1 ... custom-pub-proxy 7); -1 for an unknown name. */
    public static int category(String typeName) {
        // A null or unknown name falls through to -1. The group name, found at index 1, gives 2.
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (TYPE_NAMES[i].equals(typeName)) {
                return i + 1;
            }
        }
        return -1;
    }

    public static String typeName(int category) {
        // Categories out of range, such as 0 or 8, give an empty name instead of an index error.
        return category >= 1 && category <= TYPE_NAMES.length ? TYPE_NAMES[category - 1] : "";
    }

    /** The session a JSON object names, or null when its type or chatId is missing. */
    public static SessionId sessionId(JSONObject o) {
        if (o == null) {
            return null;
        }
        int category = category(o.optString("type", ""));
        long chatId = o.optLong("chatId", 0);
        if (category < 0 || chatId <= 0) {
            return null;
        }
        // peerUid defaults to 0; peerAppId and channel are cast to short, so 70000 wraps to 4464.
        return new SessionId(chatId, o.optLong("peerUid", 0), category,
                (short) o.optInt("peerAppId", 0), (short) o.optInt("channel", 0));
    }

    public static JSONObject sessionIdToJson(SessionId id) throws JSONException {
        // This writes the same keys sessionId reads, so a known category round-trips through the
        // two methods.
        return new JSONObject().put("type", typeName(id.category)).put("chatId", id.chatId)
                .put("peerUid", id.peerUid).put("peerAppId", id.appId).put("channel", id.channel);
    }

    /** A message from its JSON form; null when it names no session. */
    public static ImMessage message(JSONObject o) {
        SessionId id = sessionId(o);
        if (id == null) {
            return null;
        }
        ImMessage m = new ImMessage();
        m.setCategory(id.category);
        m.setChatId(id.chatId);
        m.setPeerUid(id.peerUid);
        m.setPeerAppId(id.appId);
        m.setChannel(id.channel);
        // An absent uuid stays null, msgType defaults to 1, and content and extension default to
        // empty strings.
        m.setMsgUuid(o.optString("uuid", null));
        m.setMsgType(o.optInt("msgType", 1));
        m.setContent(o.optString("content", ""));
        m.setExtension(o.optString("extension", ""));
        m.setFromName(o.optString("fromName", null));
        m.setSts(o.optLong("sts", 0));
        return m;
    }

    public static JSONObject messageToJson(ImMessage m) throws JSONException {
        // The type name goes under "type", the key sessionId reads, so this output can be fed back
        // to message(); the message id, fromUid, status and oppositeStatus are written here but
        // never read back by message().
        return new JSONObject().put("uuid", m.getMsgUuid()).put(KNBConstants.ParamKey.MESSAGE_ID, m.getMsgId())
                .put("msgType", m.getMsgType()).put("type", typeName(m.getCategory()))
                .put("chatId", m.getChatId()).put("peerUid", m.getPeerUid()).put("peerAppId", m.getPeerAppId())
                .put("channel", m.getChannel()).put("fromUid", m.getFromUid()).put("fromName", m.getFromName())
                .put("sts", m.getSts()).put("status", m.getMsgStatus()).put("content", m.getContent())
                .put("extension", m.getExtension()).put("oppositeStatus", m.getMsgOppositeStatus());
    }

    public static JSONArray messagesToJson(List<ImMessage> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (ImMessage m : list) {
            a.put(messageToJson(m));
        }
        return a;
    }

    public static JSONArray sessionsToJson(List<SessionEntry> list) throws JSONException {
        JSONArray a = new JSONArray();
        for (SessionEntry e : list) {
            // Each entry takes its session fields from its last message, then adds its unread
            // count and that message's full JSON.
            a.put(sessionIdToJson(SessionId.obtain(e.message)).put("unread", e.unread)
                    .put("lastMessage", messageToJson(e.message)));
        }
        return a;
    }
}

/*
 * Records recent IM traffic for the developer screen and makes test traffic. As an IM event
 * listener it copies sent and received messages and session changes into three bounded queues,
 * dropping the oldest first, and getDebugData snapshots one queue under the same lock as JSON. The
 * insert and mock methods build messages modelled on existing sessions through like() and hand
 * them to IMClient.
 */
package com.sankuai.xm.devtools.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ResultCallback;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.integration.knb.utils.KnbUtils;

import org.json.JSONArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Debug data for the developer screen: the last 30 sent and received messages and the last 10
 * session changes, local test messages and mocked incoming messages.
 */
public final class DebugProxy implements IMClient.IMEventListener {
    public enum DebugDataType {
        SEND_MSG, RECV_MSG, SESSION_CHANGE
    }

    private static final DebugProxy INSTANCE = new DebugProxy();
    /**
     * Bounded at 30 entries each by push in onIMEvent, and read only under the instance lock.
     */
    private final Deque<ImMessage> sent = new ArrayDeque<>();
    private final Deque<ImMessage> received = new ArrayDeque<>();
    /**
     * Bounded at 10; holds the first entry of each sessions event.
     */
    private final Deque<SessionEntry> sessionChanges = new ArrayDeque<>();

    public static DebugProxy getInstance() {
        return INSTANCE;
    }

    /** Puts text on the clipboard; false when the SDK has no context yet. */
    public static boolean copyToClipboard(String text) {
        Context ctx = IMClient.getInstance().getContext();
        ClipboardManager cm = ctx == null ? null : (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("xm_debug", text));
        return true;
    }

    /** Starts recording; registering twice records once. */
    public void registerListeners() {
        IMClient.getInstance().addListener(this);
    }

    /**
     * Appends at the tail and drops from the head until at most max remain, so the head is the
     * oldest kept.
     */
    private static <T> void push(Deque<T> q, T item, int max) {
        q.addLast(item);
        while (q.size() > max) {
            q.removeFirst();
        }
    }

    @Override
    public synchronized void onIMEvent(int kind, Object data) {
        // Only a status event whose message has reached STATUS_SENT counts as sent; other statuses
        // are ignored.
        if (kind == IMClient.EVENT_MESSAGE_STATUS && ((ImMessage) data).getMsgStatus() == ImMessage.STATUS_SENT) {
            push(sent, ((ImMessage) data).copy(), 30);
        } else if (kind == IMClient.EVENT_MESSAGES) {
            // Each message of a batch is pushed in order, so a batch of 40 leaves only its last
            // 30.
            for (ImMessage m : (List<ImMessage>) data) {
                push(received, m.copy(), 30);
            }
        } else if (kind == IMClient.EVENT_SESSIONS) {
            List<SessionEntry> list = (List<SessionEntry>) data;
            // An empty list is skipped; otherwise only its first entry is kept.
            if (!list.isEmpty()) {
                push(sessionChanges, list.get(0), 10);
            }
        }
    }

    /** The recorded data of the type as JSON text, newest last. */
    public void getDebugData(DebugDataType type, ResultCallback callback) {
        String text;
        try {
            // The copy is taken under the lock onIMEvent holds, so the queue cannot change
            // mid-read.
            synchronized (this) {
                if (type == DebugDataType.SESSION_CHANGE) {
                    text = KnbUtils.sessionsToJson(new ArrayList<>(sessionChanges)).toString();
                } else {
                    text = KnbUtils.messagesToJson(new ArrayList<>(type == DebugDataType.SEND_MSG ? sent : received)).toString();
                }
            }
        } catch (Exception e) {
            // Any conversion failure yields an empty string, and the callback is still called with
            // it.
            text = "";
        }
        callback.onResult(text);
    }

    /** Inserts one local text message with the status (7 unread, 9 read) into the latest session of each type. */
    public int insertLocalMessages(int status) {
        Map<Integer, SessionEntry> latestPerType = new HashMap<>();
        for (SessionEntry e : IMClient.getInstance().getAllSessions()) {
            // Keeps the first session met for each category, so which one counts as latest follows
            // the order of getAllSessions.
            if (!latestPerType.containsKey(e.message.getCategory())) {
                latestPerType.put(e.message.getCategory(), e);
            }
        }
        for (SessionEntry e : latestPerType.values()) {
            ImMessage m = like(e.message, "本地测试消息");
            m.setMsgStatus(status);
            IMClient.getInstance().insertLocalMessage(m);
        }
        // The count of messages inserted: sessions in categories 1, 1 and 2 give 2.
        return latestPerType.size();
    }

    /** The peer of the latest session sends one message (online) or a batch of five (offline). */
    public int mockReceiveMessages(boolean offline) {
        List<SessionEntry> sessions = IMClient.getInstance().getAllSessions();
        if (sessions.isEmpty()) {
            return 0;
        }
        ImMessage last = sessions.get(0).message;
        int count = offline ? 5 : 1;
        List<ImMessage> batch = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImMessage m = like(last, (offline ? "离线" : "在线") + "模拟消息" + (i + 1));
            // The sender is the other side: if the chat id is this user's uid, the last message's
            // sender; otherwise the chat id.
            m.setFromUid(last.getChatId() == IMClient.getInstance().getUid() ? last.getFromUid() : last.getChatId());
            // Timestamps rise by 1 ms and end 1 ms before now: for 5 messages they run from now-5
            // to now-1.
            m.setSts(System.currentTimeMillis() - (count - i));
            batch.add(m);
        }
        IMClient.getInstance().onReceive(batch);
        return count;
    }

    private static ImMessage like(ImMessage session, String text) {
        ImMessage m = new ImMessage();
        // A fresh uuid per message keeps generated messages distinct; addressing comes from the
        // model, the sender is this user, type is 1.
        m.setMsgUuid(UUID.randomUUID().toString());
        m.setCategory(session.getCategory());
        m.setChatId(session.getChatId());
        m.setPeerUid(session.getPeerUid());
        m.setPeerAppId(session.getPeerAppId());
        m.setChannel(session.getChannel());
        m.setFromUid(IMClient.getInstance().getUid());
        m.setMsgType(1);
        m.setContent(text);
        return m;
    }
}

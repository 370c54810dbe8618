/*
 * Tests the session processor behind the signed-in IM client. Synced messages become sessions, a
 * forced cancel clears unread, and server delete and clear remove entries. Result captures a
 * callback's value and code, which works because the calls shown answer before they return.
 * Listeners added with addListener get each batch of changed sessions.
 */
package com.sankuai.xm.im.session;

import static org.junit.Assert.*;
import android.app.Application;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.*;
import com.sankuai.xm.im.session.entry.SessionEntry;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionProcessorTest {
    /**
     * code stays -1 until a callback runs; success sets 0 and failure sets the given code.
     */
    static final class Result<T> implements Callback<T> {
        T value;
        int code = -1;
        @Override public void onSuccess(T r) { value = r; code = 0; }
        @Override public void onFailure(int c, String m) { code = c; }
    }

    /**
     * A received text from uid 9 whose content is its uuid; category, chat, server id and
     * timestamp vary.
     */
    private static Message2 synced(String uuid, int category, long chatId, long msgId, long sts) {
        Message2 m = new Message2();
        m.setMsgUuid(uuid); m.setCategory(category); m.setChatId(chatId); m.setMsgId(msgId); m.setSts(sts);
        m.setFromUid(9); m.setMsgType(1); m.setMsgStatus(ImMessage.STATUS_RECEIVED); m.setContent(uuid);
        return m;
    }

    /**
     * Returns null if loadSessions has not answered by the time it returns.
     */
    private static List<SessionEntry> sessions(SessionProcessor p) {
        Result<List<SessionEntry>> r = new Result<>();
        p.loadSessions((short) 0, r);
        return r.value;
    }

    /** The IM client signed in as user 42; returns its session processor. */
    private static SessionProcessor signedIn() {
        IMClient.getInstance().init(RuntimeEnvironment.getApplication(), (short) 5);
        IMClient.getInstance().connect(42, "t", new com.sankuai.xm.im.Callback<Long>() {
            @Override public void onSuccess(Long r) { }
            @Override public void onFailure(int c, String m) { }
        });
        return IMClient.getInstance().getSessionProcessor();
    }

    @Test
    public void syncedHeadsBecomeUnreadSessionsThatServerDeleteAndClearRemove() {
        SessionProcessor p = signedIn();
        final List<SessionEntry> heard = new ArrayList<>();
        p.addListener(heard::addAll);

        // Chat 7 gets two messages but yields one session with unread 1, and g, with the later
        // timestamp 20, sorts first.
        p.onSyncedMessages(Arrays.asList(synced("a", 1, 7, 5, 10), synced("a-old", 1, 7, 4, 5), synced("g", 2, 8, 6, 20)), false, 0, 10);
        List<SessionEntry> list = sessions(p);
        assertEquals(2, list.size());
        assertEquals("g", list.get(0).message.getMsgUuid());
        assertEquals(1, list.get(1).unread);
        assertEquals(true, heard.size() >= 2);

        SessionEntry recalled = list.get(1);
        recalled.unread = -1;
        // After a forced cancel on an entry whose unread is set to -1, the stored session reads 0
        // unread.
        p.onForceCancel(recalled);
        assertEquals(0, sessions(p).get(1).unread);

        Result<Void> del = new Result<>();
        // Deleting with the server flag succeeds; deleting chat 99, which has no session, also
        // succeeds with a null value.
        p.deleteSession(new SessionId(7, 0, 1, (short) 0, (short) 0), true, del);
        assertEquals(0, del.code);
        assertEquals(1, sessions(p).size());
        Result<Void> none = new Result<>();
        p.deleteSession(new SessionId(99, 0, 1, (short) 0, (short) 0), true, none);
        assertEquals(0, none.code);
        assertNull(none.value);

        Result<Void> clear = new Result<>();
        p.clearSessions(true, clear);
        assertEquals(0, clear.code);
        assertEquals(0, sessions(p).size());
    }

    @Test
    public void syncAskedToNotifyTellsTheListenersTheSyncedRange() {
        SessionProcessor p = signedIn();
        final List<List<SessionEntry>> heard = new ArrayList<>();
        p.addListener(heard::add);
        try {
            // With the notify flag set, the last batch heard holds the whole synced range in
            // timestamp order, g before a.
            p.onSyncedMessages(Arrays.asList(synced("a", 1, 7, 5, 10), synced("g", 2, 8, 6, 20)), true, 0, 10);
            List<SessionEntry> last = heard.get(heard.size() - 1);
            assertEquals(2, last.size());
            assertEquals("g", last.get(0).message.getMsgUuid());
            assertEquals("a", last.get(1).message.getMsgUuid());
        } finally {
            // Cleared in finally so the singleton client carries no sessions into other tests.
            p.clearSessions(true, new Result<>());
        }
    }

    @Test
    public void aCallerWhoseSuccessHandlerThrowsIsNotAlsoToldOfFailure() {
        SessionProcessor p = signedIn();
        final List<String> told = new ArrayList<>();
        try {
            // The success handler throws. Its exception reaches the caller, and onFailure must not
            // be called as well.
            p.clearSessions(false, new Callback<Void>() {
                @Override public void onSuccess(Void r) { told.add("success"); throw new IllegalStateException("page closed"); }
                @Override public void onFailure(int c, String m) { told.add("failure " + c); }
            });
        } catch (IllegalStateException expected) {
            // the caller's own error reaches it
        }
        assertEquals("[success]", told.toString());
    }
}

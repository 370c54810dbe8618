/*
 * Tests the message cache over a named SQLite helper: saving, looking up unsent messages, updating
 * receipt status and capping the number of cached sessions. msg builds each message, changing only
 * the uuid, chat id, server id and timestamp.
 */
package com.sankuai.xm.im.cache;

import static org.junit.Assert.*;
import android.app.Application;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.bean.*;
import com.sankuai.xm.im.session.SessionId;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCacheTest {
    /**
     * Message ids 0 and -1 both count as unsent in the lookup below, while 55 does not.
     */
    private static DBMessage msg(String uuid, long chatId, long msgId, long sts) {
        PersonalDBMessage m = new PersonalDBMessage(1);
        m.setMsgUuid(uuid);
        m.setChatId(chatId);
        m.setMsgId(msgId);
        m.setSts(sts);
        m.setMsgType(1);
        return m;
    }

    @Test
    public void storesQueriesUnsentAndUpdatesReceiptsInTableAndCache() {
        MessageCache cache = new MessageCache(new MessageDbHelper(RuntimeEnvironment.getApplication(), "t_message_db.db"));
        assertTrue(cache.saveMessages(Arrays.asList(msg("a", 7, 0, 10), msg("b", 7, 55, 20), msg("c", 7, -1, 30))));
        // An empty list saves nothing and returns false, and a message with a blank uuid is
        // refused with null.
        assertEquals(false, cache.saveMessages(Collections.<DBMessage>emptyList()));
        assertNull(cache.saveMessage(msg("", 7, 0, 1)));

        SessionId session = new SessionId(7, 0, 1, (short) 0, (short) 0);
        List<DBMessage> unsent = cache.queryUnsentMessages(session, 0, 100, 10, (short) 0, true);
        // Unsent rows come back newest first: c at timestamp 30, then a at 10.
        assertEquals(Arrays.asList("c", "a"), Arrays.asList(unsent.get(0).getMsgUuid(), unsent.get(1).getMsgUuid()));

        // Sets opposite status 2 on server id 55; both the cached copy and the query by status
        // then see message b.
        cache.updateOppositeStatus(Collections.singletonList(55L), 2, 1);
        assertEquals(2, cache.getCachedMessage(session, "b").getMsgOppositeStatus());
        final List<DBMessage> read = new ArrayList<>();
        cache.queryByOppositeStatus((short) 0, 2, 1, 5, new Callback<List<DBMessage>>() {
            @Override public void onSuccess(List<DBMessage> r) { read.addAll(r); }
            @Override public void onFailure(int c, String m) { }
        });
        assertEquals("b", read.get(0).getMsgUuid());

        assertTrue(cache.insertStub(2, "g1"));
        // Saving into 25 more chats brings the count to MAX_SESSIONS and drops the older session,
        // so message a is no longer cached.
        for (int i = 0; i < 25; i++) {
            cache.saveMessage(msg("s" + i, 100 + i, 0, i));
        }
        assertEquals(MessageCache.MAX_SESSIONS, cache.getCachedSessionCount());
        assertNull(cache.getCachedMessage(session, "a"));
    }
}

/*
 * Boots the whole application, signs in through the web bridge, sends one message and
 * mock-receives one, then looks up the cached row and the stored session. Page stands in for a web
 * page. It builds a handler by method name, runs it and parses the JSON the handler passed back.
 * The agreement flag is stored before onCreate runs, and sign-in must succeed before the send.
 */
package com.sankuai.xm.im;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import com.dianping.titans.js.*;
import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.devtools.debug.DebugProxy;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionEntry;
import java.time.Duration;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

/** Jobs 10, 11: messages sent and received through the app's IM client reach the message cache and the session list. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts here; a sandbox of its own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class ImMessagesReachSessionListTest {
    /**
     * Minimal bridge host: the context getters return the app context, j returns no activity, and
     * a keeps the last JSON reported while dropping the callback name.
     */
    private static final class Page implements JsHost {
        final Context ctx = RuntimeEnvironment.getApplication();
        String last;

        @Override public Context i() { return ctx; }
        @Override public Activity j() { return null; }
        @Override public Context q() { return ctx; }
        @Override public void a(String cb, String json) { last = json; }

        /**
         * Runs a handler with callback name method#cb; reading last right after exec relies on the
         * handler answering before exec returns, otherwise the JSON is stale or null.
         */
        JSONObject call(String method, String args) throws Exception {
            JsHandler h = JsHandlerFactory.createJsHandler(method);
            h.setJsHost(this);
            h.setJsBean(new JsBean(method, args, method + "#cb"));
            h.exec();
            return new JSONObject(last);
        }
    }

    @Test
    public void aSentAndAReceivedMessageAreCachedAndMakeAnUnreadSession() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // Stored before onCreate so startup sees the agreement as accepted.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        final List<SessionEntry> heard = new ArrayList<>();
        // Records every batch of sessions the processor pushes to listeners.
        IMClient.getInstance().getSessionProcessor().addListener(heard::addAll);

        Page page = new Page();
        assertEquals("success", page.call("dxsdk.loginPassport", "{\"passport\":\"driver1\",\"password\":\"pw\"}").getString("status"));
        String sent = page.call("dxsdk.sendMessage",
                "{\"message\":{\"type\":\"user\",\"chatId\":777,\"channel\":1,\"msgType\":1,\"content\":\"hello\"}}")
                .getJSONObject("message").getString("uuid");
        // Advances the main looper 10 ms so posted send work runs before the mock receive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // The debug proxy reports one mocked incoming message.
        assertEquals(1, DebugProxy.getInstance().mockReceiveMessages(false));

        // Built from the same chat id 777 and channel 1 as the send payload, so the cache lookup
        // by uuid finds the sent row.
        SessionId session = new SessionId(777, 0, 1, (short) 0, (short) 1);
        DBMessage cached = DBProxy.getInstance().messageCache.getCachedMessage(session, sent);
        // After sending, the cached row has the sent status and a server id above 0.
        assertEquals(ImMessage.STATUS_SENT, cached.getMsgStatus());
        assertTrue(cached.getMsgId() > 0);

        final List<SessionEntry> stored = new ArrayList<>();
        // The callback runs before loadSessions returns, so stored is already filled for the
        // assertions below.
        IMClient.getInstance().getSessionProcessor().loadSessions((short) 1, new Callback<List<SessionEntry>>() {
            @Override public void onSuccess(List<SessionEntry> r) { stored.addAll(r); }
            @Override public void onFailure(int c, String m) { }
        });
        assertEquals(1, stored.size());
        // One session whose head came from 777, with one unread message.
        assertEquals(1, stored.get(0).unread);
        assertEquals(777, stored.get(0).message.getFromUid());
        assertFalse(heard.isEmpty());
    }
}

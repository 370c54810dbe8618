/*
 * Drives the JS bridge the way a web page would, under Robolectric. Page stands in for the page
 * host: for each method name it gets a handler from the handler factory, runs it, and records
 * every callback as a pair of callback id and JSON text in one shared list. call returns the
 * newest reply under its own id. Event callbacks pile up in the same list, and the tests scan it
 * afterwards. setUp re-initialises the proxy singleton, logs the IM client off and runs dxsdk.init
 * on a new Page, so every test starts signed out with the SDK initialised. The download test
 * serves its file from a local HTTP server that it holds back with latches.
 */
package com.sankuai.xm.integration.knb;

import static org.junit.Assert.*;
import android.app.*;
import android.content.Context;
import com.dianping.titans.js.*;
import com.dianping.titans.js.jshandler.JsHandler;
import com.sankuai.xm.im.IMClient;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KNBProxyTest {
    /**
     * Host double whose two context getters both return the application and which gives no
     * activity. The list is copy-on-write so that the polling loops can read it while callbacks
     * are still being added.
     */
    static final class Page implements JsHost {
        final Context ctx = RuntimeEnvironment.getApplication();
        final List<String[]> out = new CopyOnWriteArrayList<>();

        @Override public Context i() { return ctx; }
        @Override public Activity j() { return null; }
        @Override public Context q() { return ctx; }
        @Override public void a(String cb, String json) { out.add(new String[]{cb, json}); }

        /**
         * Each call uses the callback id method + "#cb", so its reply can be told apart from other
         * methods' callbacks. assertNotNull takes the method name as its message, so an unknown
         * method fails with that name.
         */
        JSONObject call(String method, String args) throws Exception {
            JsHandler h = JsHandlerFactory.createJsHandler(method);
            assertNotNull(method, h);
            h.setJsHost(this);
            h.setJsBean(new JsBean(method, args, method + "#cb"));
            h.exec();
            // Scans backwards because one id can collect several callbacks: events registered
            // through dxsdk.registerDXSDKEvent come back under that method's id. If no callback
            // with the id was recorded, the index reaches -1 and get throws, which fails the test.
            for (int i = out.size() - 1; ; i--) {
                if (out.get(i)[0].equals(method + "#cb")) {
                    return new JSONObject(out.get(i)[1]);
                }
            }
        }

        /** Waits for the page's next dxsdk.mediaDownload event with one of the given states after event #from. */
        int awaitDownload(int from, Integer... states) throws Exception {
            // Polls up to 1000 times, about 10 s. The sleep sits in the update clause, so it runs
            // only after a scan found nothing. Starting at from skips events recorded before the
            // caller's mark. Example: awaitDownload(mark, 2, 3) returns whichever of 2 or 3 comes
            // first.
            for (int t = 0; t < 1000; t++, Thread.sleep(10)) {
                for (int i = from; i < out.size(); i++) {
                    JSONObject o = new JSONObject(out.get(i)[1]);
                    // optString gives an empty string when there is no event key, so plain replies
                    // never match.
                    if ("dxsdk.mediaDownload".equals(o.optString("event"))
                            && Arrays.asList(states).contains(o.getJSONObject("data").getInt("status"))) {
                        return o.getJSONObject("data").getInt("status");
                    }
                }
            }
            throw new AssertionError("no download event " + Arrays.toString(states));
        }
    }

    /**
     * Same 10 s polling budget as awaitDownload. Matches on exact size: 3 bytes is "abc" from the
     * first request and 7 bytes is "second-" from the second.
     */
    private static void awaitTmp(File dir, long length) throws Exception {
        for (int t = 0; t < 1000; t++, Thread.sleep(10)) {
            for (File f : dir.listFiles()) {
                if (f.getName().endsWith(".tmp") && f.length() == length) {
                    return;
                }
            }
        }
        throw new AssertionError("no temp file of " + length + " bytes");
    }

    private Page page;

    @Before
    public void setUp() throws Exception {
        // Order matters here: the proxy is reset and the client logged off before the new page
        // initialises.
        KNBProxy.getInstance().init();
        IMClient.getInstance().logoff();
        page = new Page();
        page.call("dxsdk.init", "{\"appId\":5,\"opposite\":[\"user\"]}");
    }

    @Test
    public void pageSignsInSendsAndSeesTheSessionAndItsEvent() throws Exception {
        // A second init with empty arguments is expected to fail with 10011.
        assertEquals(10011, page.call("dxsdk.init", "{}").getInt("errorCode"));
        // Registering and opening the event before login means the session change caused by the
        // send below reaches this page.
        page.call("dxsdk.registerDXSDKEvent", "{\"event\":\"dxsdk.sessionsChange\"}");
        page.call("dxsdk.openDXSDKEvent", "{\"open\":true}");

        JSONObject login = page.call("dxsdk.loginPassport", "{\"passport\":\"driver1\",\"password\":\"pw\"}");
        assertEquals("success", login.getString("status"));
        long uid = login.getLong("uid");
        assertEquals(uid, page.call("dxsdk.getMyDXUid", "{}").getLong("uid"));

        // The sent message is expected to carry a positive mid and the uid returned by the login.
        JSONObject sent = page.call("dxsdk.sendMessage",
                "{\"message\":{\"type\":\"user\",\"chatId\":777,\"msgType\":1,\"content\":\"hello\"}}").getJSONObject("message");
        assertTrue(sent.getLong("mid") > 0);
        assertEquals(uid, sent.getLong("fromUid"));

        JSONArray sessions = page.call("dxsdk.getSessionList", "{}").getJSONArray("sessions");
        assertEquals(1, sessions.length());
        assertEquals(777, sessions.getJSONObject(0).getLong("chatId"));
        assertEquals("hello", sessions.getJSONObject(0).getJSONObject("lastMessage").getString("content"));

        // Scans every callback, because the event arrives under the registerDXSDKEvent id and not
        // under a reply of its own.
        boolean sawEvent = false;
        for (String[] o : page.out) {
            sawEvent |= o[0].equals("dxsdk.registerDXSDKEvent#cb") && o[1].contains("dxsdk.sessionsChange");
        }
        assertTrue(sawEvent);
        // Even after a successful login, a missing password gives 10011 and a wrong one gives 401.
        assertEquals(10011, page.call("dxsdk.loginPassport", "{\"passport\":\"driver1\"}").getInt("errorCode"));
        assertEquals(401, page.call("dxsdk.loginPassport", "{\"passport\":\"driver1\",\"password\":\"bad\"}").getInt("errorCode"));
    }

    @Test
    public void saveFilePathAndCancelDownloadCheckTheirArguments() throws Exception {
        // The query string is dropped from the file name and type 4 puts the file under
        // media/image.
        JSONObject path = page.call("dxsdk.saveFilePath", "{\"type\":4,\"url\":\"http://h/a/b.png?s=1\"}");
        assertTrue(path.getString("path"), path.getString("path").endsWith("/media/image/b.png"));
        assertEquals(10011, page.call("dxsdk.saveFilePath", "{\"type\":0,\"url\":\"http://h/b.png\"}").getInt("errorCode"));
        assertEquals(10011, page.call("dxsdk.saveFilePath", "{\"type\":4}").getInt("errorCode"));
        assertEquals(10011, page.call("dxsdk.cancelDownload", "{}").getInt("errorCode"));
        // Cancelling a URL that was never downloaded still reports success.
        assertEquals("success", page.call("dxsdk.cancelDownload", "{\"url\":\"http://h/b.png\"}").getString("status"));
    }

    @Test
    public void unreadReadReceiptsAndRecallFollowTheSender() throws Exception {
        // Signs in as uid 42, so messages from 42 count as the page's own.
        page.call("dxsdk.loginUid", "{\"uid\":42,\"token\":\"t\"}");
        JSONObject mine = page.call("dxsdk.sendMessage",
                "{\"message\":{\"type\":\"user\",\"chatId\":9,\"content\":\"a\"}}").getJSONObject("message");
        JSONObject query = page.call("dxsdk.queryPersonOpposite", "{\"uuids\":[\"" + mine.getString("uuid") + "\"]}");
        assertEquals(1, query.getJSONObject("states").getInt(mine.getString("uuid")));
        // setUp's init lists only "user" under opposite; the group query is expected to fail with
        // 10005.
        assertEquals(10005, page.call("dxsdk.queryGroupOpposite", "{\"uuids\":[\"x\"]}").getInt("errorCode"));

        // A local message from uid 7 is someone else's, and it makes the single unread message
        // counted below.
        JSONObject theirs = page.call("dxsdk.insertLocalMessage",
                "{\"message\":{\"type\":\"user\",\"chatId\":9,\"content\":\"b\",\"fromUid\":7,\"status\":7}}").getJSONObject("message");
        assertEquals(1, page.call("dxsdk.getSessionListUnreadCount", "{}").getInt("count"));
        assertEquals(1, page.call("dxsdk.readSession", "{\"session\":{\"type\":\"user\",\"chatId\":9}}").getInt("count"));
        assertEquals(0, page.call("dxsdk.getSessionListUnreadCount", "{}").getInt("count"));

        // Recalling another sender's message gives 10012. Recalling our own sets status 11, and
        // after that resending it gives 10011.
        assertEquals(10012, page.call("dxsdk.cancelMessage", "{\"uuid\":\"" + theirs.getString("uuid") + "\"}").getInt("errorCode"));
        JSONObject recalled = page.call("dxsdk.cancelMessage", "{\"uuid\":\"" + mine.getString("uuid") + "\"}").getJSONObject("message");
        assertEquals(11, recalled.getInt("status"));
        assertEquals(10011, page.call("dxsdk.resendMessage", "{\"uuid\":\"" + mine.getString("uuid") + "\"}").getInt("errorCode"));
    }

    @Test
    public void aDownloadRestartedAfterCancelKeepsItsFile() throws Exception {
        // Request n gets firstParts[n] and then blocks on gates[n], so the test decides when each
        // connection may finish. Only the second request goes on to write "body".
        final CountDownLatch[] gates = {new CountDownLatch(1), new CountDownLatch(1)};
        final String[] firstParts = {"abc", "second-"};
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 takes a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.bin", ex -> {
            int n = requests.getAndIncrement();
            // A length of 0 makes the JDK server send a chunked body, so the client cannot know
            // the size in advance.
            ex.sendResponseHeaders(200, 0);
            OutputStream os = ex.getResponseBody();
            os.write(firstParts[n].getBytes("UTF-8"));
            os.flush();
            try {
                gates[n].await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            if (n == 1) {
                os.write("body".getBytes("UTF-8"));
            }
            os.close();
        });
        // The default executor would run handlers on the single dispatcher thread. The first
        // request, blocked on its gate, would then stall the second.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            page.call("dxsdk.registerDXSDKEvent", "{\"event\":\"dxsdk.mediaDownload\"}");
            page.call("dxsdk.openDXSDKEvent", "{\"open\":true}");
            String args = "{\"url\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/a.bin\",\"type\":8}";
            File file = new File(page.call("dxsdk.addDownload", args).getString("path"));
            // Waits until the first connection has written its 3 bytes into a temp file next to
            // the target path.
            awaitTmp(file.getParentFile(), 3);
            assertEquals("success", page.call("dxsdk.cancelDownload", args).getString("status"));
            // The restarted download is expected to report the same target path as the cancelled
            // one.
            assertEquals(file.getPath(), page.call("dxsdk.addDownload", args).getString("path"));
            awaitTmp(file.getParentFile(), 7);

            // Releases the cancelled connection first and waits for its status-4 event. Only after
            // that does the second connection finish, with status 2 expected.
            int mark = page.out.size();
            gates[0].countDown();
            page.awaitDownload(mark, 4);
            mark = page.out.size();
            gates[1].countDown();
            assertEquals(2, page.awaitDownload(mark, 2, 3));
            // The file holds only the second response, so bytes from the cancelled connection
            // never reach it.
            assertEquals("second-body", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }
}

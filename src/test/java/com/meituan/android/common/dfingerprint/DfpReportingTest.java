/*
 * Tests the device-fingerprint reporting path against a local HTTP server, and the encrypted file
 * store. Each test builds a Manager whose callbacks append to events, so the order of success,
 * failure and local-fallback calls can be checked by index. setUp starts the server and points
 * DFPConfigs.serverUrl at it before any post runs. The server's replies depend on signCode and
 * httpStatus. Tests change these fields on the test thread between calls, and the handler reads
 * them on the server's thread.
 */
package com.meituan.android.common.dfingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.interfaces.ICypher;
import com.meituan.android.common.dfingerprint.interfaces.IDFPManager;
import com.meituan.android.common.dfingerprint.store.DfpFileStore;
import com.meituan.android.common.dfingerprint.store.SyncStoreManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DfpReportingTest {
    /** Byte-wise XOR, enough to show the store keeps no plain text. */
    static final ICypher XOR = new ICypher() {
        // Every byte is XORed with the same constant, so applying encrypt twice restores the input
        // and decrypt can reuse it; clone leaves the caller's array untouched.
        @Override public byte[] encrypt(byte[] d) { byte[] o = d.clone(); for (int i = 0; i < o.length; i++) o[i] ^= 0x5a; return o; }
        @Override public byte[] decrypt(byte[] d) { return encrypt(d); }
    };

    private HttpServer server;
    /**
     * Code the server puts in the sign reply. The default 0 lets the first test succeed, and 3
     * drives the failure branch. It is volatile because the server thread reads it.
     */
    private volatile int signCode;
    /**
     * Status sent with every reply, whatever the path. Setting it to 500 exercises the non-200
     * branch, where the status itself becomes the monitor code.
     */
    private volatile int httpStatus = 200;

    /**
     * Records its callbacks as strings: onSuccess adds "ok:<id>", onFailed adds "fail:<code>" and
     * ensureLocalID adds "local". Assertions index into events, so a change in callback order
     * breaks them.
     */
    final class Manager extends IDFPManager {
        final List<String> events = new ArrayList<>();
        final SyncStoreManager store = new SyncStoreManager(RuntimeEnvironment.getApplication());
        Manager() {
            idCallback = new DFPIdCallBack() {
                @Override public void onSuccess(String id, long expire, String msg) { events.add("ok:" + id); }
                @Override public void onFailed(int code, String msg) { events.add("fail:" + code); }
            };
        }
        @Override public ICypher getCypher() { return XOR; }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        /**
         * Adds a mtgver header taken from getMtgVersion to each request; the server handler does
         * not read it.
         */
        @Override public Interceptor getInterceptor() { return chain -> chain.proceed(chain.request().newBuilder().header("mtgver", getMtgVersion()).build()); }
        @Override public SyncStoreManager getIdStore() { return store; }
        @Override public String getMtgVersion() { return "5.1"; }
        /**
         * Persists into the same store that the first test reads back through store.getId().
         */
        @Override public void doPersistence(String id, long interval, long time) { store.saveId(id, interval, time); }
        @Override public void ensureLocalID() { events.add("local"); }
    }

    @Before
    public void setUp() throws Exception {
        // Local stand-in of the fingerprint service: the id is derived from the posted data.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Reads the whole body and parses it as JSON. On /v5/sign it replies with signCode and an
        // id of "id-" plus the first 8 characters of the md5 of the data field. On any other path
        // it replies with code 0 when type is "1", else 7.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks and stops once read returns -1 at end of stream.
            try (InputStream in = exchange.getRequestBody()) { byte[] b = new byte[1024]; int n; while ((n = in.read(b)) > 0) body.write(b, 0, n); }
            String reply;
            try {
                JSONObject req = new JSONObject(body.toString("UTF-8"));
                if (exchange.getRequestURI().getPath().equals("/v5/sign")) {
                    reply = new JSONObject().put("code", signCode).put("message", "m")
                            .put("data", new JSONObject().put("dfp", "id-" + StringUtils.md5(req.getString("data")).substring(0, 8)).put("interval", 24)).toString();
                } else {
                    reply = new JSONObject().put("code", "1".equals(req.optString("type")) ? 0 : 7).put("resStr", "r").toString();
                }
            } catch (Exception e) {
                // A body that is not JSON, or that lacks data on the sign path, gets an empty
                // reply.
                reply = "";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which an empty reply needs;
            // otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(httpStatus, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
        // Port 0 asked the system for a free port, so the real port can only be read once the
        // server exists.
        DFPConfigs.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void signReturnsANewIdThatIsPersistedAndHandedOn() {
        Manager m = new Manager();
        // The server answers code 0 with "id-" plus the first 8 md5 characters of "device-facts",
        // and expects that id both in the callback and in the store.
        assertTrue(m.postDFPID("device-facts"));
        String expected = "id-" + StringUtils.md5("device-facts").substring(0, 8);
        assertEquals("ok:" + expected, m.events.get(0));
        assertEquals(expected, m.store.getId());
        assertTrue(m.postDeviceInfo("info"));
    }

    @Test
    public void serviceErrorsAreReportedAndFallBack() {
        Manager m = new Manager();
        // From here the sign reply carries code 3, so the callback must get onFailed(3) and the
        // last monitor record must hold 9402.
        signCode = 3;
        assertFalse(m.postDFPID("x"));
        assertEquals("fail:3", m.events.get(0));
        assertEquals(9402, lastMonitorCode());
        // With status 500 both posts fail, and the size check below shows they add no callback
        // event.
        httpStatus = 500;
        assertFalse(m.postDFPID("x"));
        assertFalse(m.postDeviceInfo("x"));
        // a non-200 status is itself the monitor code
        assertEquals(500, lastMonitorCode());
        assertEquals(1, m.events.size());
        // With the server gone the next post cannot connect, and the test expects that path to
        // call ensureLocalID, recorded as "local".
        server.stop(0);
        m.postDFPID("x");
        assertEquals("local", m.events.get(1));
    }

    private static int lastMonitorCode() {
        // Takes element 1 of the newest record; this throws if nothing has been recorded.
        List<Object[]> r = MTGlibInterface.records();
        return (Integer) r.get(r.size() - 1)[1];
    }

    @Test
    public void fileStoreRoundTripsAndDropsATamperedFile() throws Exception {
        DfpFileStore store = new DfpFileStore(XOR, "dfp_test.dat");
        assertTrue(store.set("k", "v1"));
        assertTrue(store.set("k2", "v2"));
        assertEquals("v1", store.get("k"));
        assertEquals("v2", store.get("k2"));
        File file = new File(Environment.getExternalStorageDirectory(), "dfp_test.dat");
        String stored = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file must hold 32 lowercase hex characters (the length of an MD5 hex digest), then
        // '@', then non-blank text, so no plain "v1" or "v2" appears.
        assertTrue(stored.matches("[0-9a-f]{32}@\\S+"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Rewrites the first prefix character to '0' so that the prefix no longer matches the
            // rest. get must then return null and delete the file.
            out.write(("0" + stored.substring(1)).getBytes(StandardCharsets.UTF_8));
        }
        assertNull(store.get("k"));
        assertFalse(file.exists());
    }
}

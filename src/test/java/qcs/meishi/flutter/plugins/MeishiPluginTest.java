/*
 * Runs the plugin against a loopback HttpServer that acts as the device. Its endpoints answer the
 * heartbeat and a status query, serve one file at once and one that stalls mid-body, and return a
 * business error and an HTTP 500. setUp points RetrofitManager at that server through system
 * properties and starts the Flutter test engine. It grants the Wi-Fi permissions to the plugin's
 * context and captures every message the plugin sends to Dart on the channel. Tests invoke methods
 * as Dart would, through invokeFromDart. Results and events come back on the main looper, so every
 * wait goes through await, which pumps that looper. JUnit builds a new instance per test, so the
 * lists, counter and latch start empty for each test.
 */
package qcs.meishi.flutter.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.meituan.qcs.logger.Appender;
import com.meituan.qcs.logger.Level;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.TestFlutterEnv;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import qcs.r.meishi.flutter.plugins.network.RetrofitManager;

/** The Meishi plugin as the app starts it: Wi-Fi link to the device, heartbeat, HTTP requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeishiPluginTest {
    /**
     * The plugin and the test must use the same channel name. The capturing handler and call both
     * use it.
     */
    private static final String CHANNEL = "qcs_r_meishi_flutter_plugin";
    /**
     * Bound to port 0, so the OS picks a free port. Tests read it back from getAddress.
     */
    private HttpServer server;
    /**
     * Holds the request method of each /heart hit. It is copy-on-write because server threads add
     * to it while the test thread reads.
     */
    private final List<String> heartbeats = new CopyOnWriteArrayList<>();
    /**
     * Holds every call the plugin made toward Dart, in arrival order. event looks a call up here
     * by method name.
     */
    private final List<MethodCall> toDart = new CopyOnWriteArrayList<>();
    private DartExecutor dart;
    /**
     * Counts hits on /files/slow.bin. The restart test uses it to tell the first download's
     * request from the second's.
     */
    private final AtomicInteger slowRequests = new AtomicInteger();
    /**
     * Holds each slow.bin response halfway until it is counted down, or for at most 5 s.
     */
    private final CountDownLatch releaseSlow = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/heart", ex -> {
            heartbeats.add(ex.getRequestMethod());
            reply(ex, 200, "{\"code\":0,\"data\":{}}");
        });
        server.createContext("/status", ex -> reply(ex, 200,
                "{\"code\":0,\"data\":{\"battery\":87,\"query\":\"" + ex.getRequestURI().getQuery() + "\"}}"));
        server.createContext("/files/route.bin", ex -> reply(ex, 200, "ROUTE-DATA"));
        server.createContext("/files/slow.bin", ex -> {
            slowRequests.incrementAndGet();
            // Declares 10 bytes but sends only the first 5, then flushes and blocks. This keeps
            // the download in flight while the test cancels and restarts it.
            ex.sendResponseHeaders(200, 10);
            try (OutputStream os = ex.getResponseBody()) {
                os.write("ROUTE".getBytes(StandardCharsets.UTF_8));
                os.flush();
                releaseSlow.await(5, TimeUnit.SECONDS);
                os.write("-DATA".getBytes(StandardCharsets.UTF_8));
            } catch (InterruptedException e) {
                // The handler can throw only IOException, so the interruption is wrapped in one.
                throw new java.io.IOException(e);
            }
        });
        // Returns HTTP 200 whose body carries a non-zero code.
        server.createContext("/busy", ex -> reply(ex, 200, "{\"code\":5}"));
        server.createContext("/broken", ex -> reply(ex, 500, "oops"));
        // A cached pool runs each exchange on its own thread, so a stalled slow.bin handler does
        // not hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty(RetrofitManager.HOST_SETTING, "127.0.0.1");
        System.setProperty(RetrofitManager.PORT_SETTING, String.valueOf(server.getAddress().getPort()));

        TestFlutterEnv.start(RuntimeEnvironment.getApplication());
        // the plugin keeps the application it was registered with (the engine starts once)
        shadowOf((Application) MeishiPlugin.getInstance().getContext())
                .grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        dart = FlutterManager.getEngine().getDartExecutor();
        // Replaces the Dart side of the channel. Whatever the plugin sends on it is recorded in
        // toDart, and no reply is sent back.
        dart.setDartHandler(CHANNEL, (message, reply) -> toDart.add(message));
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once without waiting for open exchanges, such as a slow.bin still
        // parked on the latch.
        server.stop(0);
    }

    /**
     * Sends the exact body length in the headers, then writes the body. Closing the stream
     * completes the exchange.
     */
    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /**
     * Polls up to 500 times with a 10 ms sleep each, about 5 s in all. Each round idles the main
     * looper so posted results and channel messages get delivered. A condition still false after
     * that fails the test with "timed out".
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Turns every outcome into a non-null value so await can see it arrived. A null success
     * becomes the string "null". An error becomes "error:code:message", for example "error:5:busy"
     * for code 5 and message busy.
     */
    private Object call(String method, Map<String, Object> args) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        dart.invokeFromDart(CHANNEL, new MethodCall(method, args), new MethodChannel.Result() {
            @Override public void success(Object r) { result.set(r == null ? "null" : r); }
            @Override public void error(String c, String m, Object d) { result.set("error:" + c + ":" + m); }
            @Override public void notImplemented() { result.set("notImplemented"); }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * params may be null, as the error-map test passes.
     */
    private static Map<String, Object> request(String method, String path, Map<String, String> params) {
        Map<String, Object> args = new HashMap<>();
        args.put("method", method);
        args.put("path", path);
        args.put("params", params);
        return args;
    }

    /**
     * Returns the first recorded call of that method, or null while none has arrived.
     */
    private MethodCall event(String method) {
        for (MethodCall c : toDart) {
            if (c.method.equals(method)) {
                return c;
            }
        }
        return null;
    }

    /** The phone is on the device's hotspot; returns the connect arguments for it. */
    private static Map<String, Object> onDeviceHotspot() {
        WifiManager wifi = (WifiManager) MeishiPlugin.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        // The gateway set here is where the device is reached, which is why the success event's
        // baseUrl host is 127.0.0.1.
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID matches the name in the returned connect arguments, so the phone already
        // appears to be on the device's network.
        shadowOf(info).setSSID("meishi-car");
        shadowOf(wifi).setConnectionInfo(info);

        Map<String, Object> connect = new HashMap<>();
        connect.put("name", "meishi-car");
        connect.put("password", "12345678");
        return connect;
    }

    @Test
    public void connectsToDeviceHotspotThenRequestsItsData() throws Exception {
        Map<String, Object> connect = onDeviceHotspot();
        // No Result is passed; the outcome arrives only as onConnectStart and onConnectSuccess
        // events.
        dart.invokeFromDart(CHANNEL, new MethodCall("connect", connect), null);
        await(() -> event("onConnectSuccess") != null);

        assertNotNull(event("onConnectStart"));
        Map<?, ?> success = (Map<?, ?>) event("onConnectSuccess").arguments;
        assertEquals("meishi-car", success.get("wifiName"));
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/", success.get("baseUrl"));
        // Connecting sends at least one heartbeat, and the first one arrived as a GET.
        assertEquals("GET", heartbeats.get(0));
        assertEquals(2, call("getConnectStatus", connect));

        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        // The params reach the device as the query string, and the JSON reply comes back as nested
        // maps.
        Map<?, ?> reply = (Map<?, ?>) call("request", request("GET", "/status", params));
        Map<?, ?> data = (Map<?, ?>) reply.get("data");
        // The JSON number arrives as an Integer, so it equals the boxed 87.
        assertEquals(87, data.get("battery"));
        assertEquals("id=7", data.get("query"));
    }

    @Test
    public void requestFailuresComeBackAsErrorMaps() throws Exception {
        // Initialises the network layer with the host directly, since this test never connects.
        RetrofitManager.getInstance().init(RuntimeEnvironment.getApplication(), "127.0.0.1");

        // The path "busy" has no leading slash yet still reaches /busy. HTTP 200 with code 5 comes
        // back as an error map with that code and an empty description.
        Map<?, ?> busy = (Map<?, ?>) ((Map<?, ?>) call("request", request("GET", "busy", null))).get("error");
        assertEquals(5, busy.get("code"));
        assertEquals("", busy.get("description"));

        // A non-2xx status gives code -1, and its description names the HTTP status.
        Map<?, ?> broken = (Map<?, ?>) ((Map<?, ?>) call("request", request("POST", "/broken", null))).get("error");
        assertEquals(-1, broken.get("code"));
        assertEquals("HTTP 500", broken.get("description"));

    }

    /** Arguments asking for the device file 'name' to be saved in 'dir'. */
    private Map<String, Object> downloadArgs(String name, java.io.File dir) {
        Map<String, Object> args = new HashMap<>();
        // Points at the server's /files/ context, so the name chooses which handler answers.
        args.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name);
        args.put("name", name);
        args.put("path", dir.getPath());
        return args;
    }

    @Test
    public void downloadWritesTheDeviceFileWhereDartAsked() throws Exception {
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "meishi");
        Map<String, Object> args = downloadArgs("route.bin", dir);
        // The download runs in the background, so the file appearing is the only sign it finished.
        dart.invokeFromDart(CHANNEL, new MethodCall("download", args), null);
        java.io.File file = new java.io.File(dir, "route.bin");
        await(file::exists);
        assertEquals("ROUTE-DATA", new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anUnknownMethodIsAnsweredNotImplemented() throws Exception {
        // An unknown method is answered through the Result's notImplemented callback, not as an
        // error.
        assertEquals("notImplemented", call("noSuchMethod", new HashMap<>()));
    }

    @Test
    public void aSecondConnectJoinsTheNewNetwork() throws Exception {
        Map<String, Object> connect = onDeviceHotspot();
        Map<String, Object> first = new HashMap<>();
        first.put("name", "meishi-old");
        first.put("password", "87654321");
        // The first connect names a network the shadow does not report. The second is sent before
        // the first has ended.
        dart.invokeFromDart(CHANNEL, new MethodCall("connect", first), null);
        dart.invokeFromDart(CHANNEL, new MethodCall("connect", connect), null);
        await(() -> event("onConnectSuccess") != null);

        assertEquals("meishi-car", ((Map<?, ?>) event("onConnectSuccess").arguments).get("wifiName"));
        // both attempts have ended, and so have their threads
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("meishi_connect_thread")));
    }

    @Test
    public void aDownloadStartedAgainAfterCancelRunsOnceAndFinishes() throws Exception {
        java.io.File dir = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "meishi");
        Map<String, Object> args = downloadArgs("slow.bin", dir);
        // the cancelled download logs its failure only once the new one has reached the device
        QcsLogger.getInstance().addAppender(new Appender() {
            @Override public void append(Level level, String tag, String msg, Throwable tr) {
                // Stalls the logging thread, for at most 500 × 10 ms, only on messages starting
                // with "download failed" and only until a second slow request has arrived.
                for (int i = 0; i < 500 && msg.startsWith("download failed") && slowRequests.get() < 2; i++) {
                    LockSupport.parkNanos(10_000_000);
                }
            }
            @Override public void start() { }
            @Override public void flush() { }
        });
        // The logger is started so the added appender receives messages.
        QcsLogger.getInstance().start();
        dart.invokeFromDart(CHANNEL, new MethodCall("download", args), null);
        // The first download is now stalled on the latch after five bytes.
        await(() -> slowRequests.get() == 1);
        dart.invokeFromDart(CHANNEL, new MethodCall("cancel", args), null);
        // Restarts with the same arguments right after the cancel.
        dart.invokeFromDart(CHANNEL, new MethodCall("download", args), null);
        await(() -> slowRequests.get() == 2);
        Thread.sleep(200); // the cancelled download ends; the new one still runs, so this is ignored
        // A third download request while the second is running is expected to start nothing new.
        // The final count of 2 checks this.
        dart.invokeFromDart(CHANNEL, new MethodCall("download", args), null);
        // Releases the stalled response, so it sends its last five bytes and the file can be
        // completed.
        releaseSlow.countDown();

        java.io.File file = new java.io.File(dir, "slow.bin");
        await(file::exists);
        assertEquals("ROUTE-DATA", new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // The cancelled download and the restarted one are the only two requests that reached the
        // server.
        assertEquals(2, slowRequests.get());
    }
}

/*
 * Robolectric tests cover the log pipeline: lines written by LogUploader.writeLog or LogFileWriter
 * land in a per-type directory, and an upload sends each file and deletes what it sent. waitFor
 * polls a condition for up to 10 s while pumping the main looper, and LogUploader is pointed at a
 * local HttpServer or at an OkHttp interceptor that records requests into received. The tests
 * check the 50 KB limit right after an upload and how a newer upload time from the config lifts
 * it. They also check that a line appended during a send is kept, and that an upload refused while
 * writing is off does not hold back a later one.
 */
package com.meituan.android.common.locate.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.meituan.android.common.locate.log.model.LogModelHelper;
import com.meituan.android.common.locate.provider.LocationProvider2;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploaderTest {
    /**
     * A copy-on-write list, because the server handler and the interceptors add to it on their own
     * threads.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * After the condition holds or 10 s pass, a further 100 ms and looper pass let trailing work
     * settle; with a condition that is never true, the helper simply waits the whole 10 s.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app, with the device on a connected wifi network. */
    private static Application onWifi() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // The connectivity manager now reports an active, connected TYPE_WIFI network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return app;
    }

    @Test
    public void writtenLinesAreUploadedAsFilesWithinTheTimeAndVolumeRules() throws Exception {
        Application app = onWifi();
        // Port 0 lets the system pick a free port; the URL below reads it back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/log", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) { byte[] b = new byte[4096]; int n; while ((n = in.read(b)) > 0) body.write(b, 0, n); }
            // Each request is recorded as "type:body", so a type 2 upload starts with "2:".
            received.add(exchange.getRequestHeaders().getFirst("X-Log-Type") + ":" + body.toString("UTF-8"));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            LocationProvider2.init(app);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
            // The URL resolver ignores the log type, so every type posts to this one context.
            LogUploader.init(app, type -> url, new OkHttpClient());
            File dir = LogModelHelper.dirFor(app, 2);

            LogUploader.writeLog("Applist", "first");
            LogUploader.writeLog("Applist", "second");
            // the writer thread appends the lines one by one: wait for the last
            waitFor(() -> dir.listFiles().length == 1 && kotlin.io.FilesKt.readText(dir.listFiles()[0], java.nio.charset.StandardCharsets.UTF_8).endsWith("\tsecond\n"));
            LogUploader.upload(2);
            // Success means the server got the body and the sent file was deleted.
            waitFor(() -> !received.isEmpty() && dir.listFiles().length == 0);
            assertEquals(1, received.size());
            // (?s) lets .* cross line ends, so both lines must appear in order within the one
            // body.
            assertTrue(received.get(0), received.get(0).matches("(?s)2:.*\tApplist\tfirst\n.*\tApplist\tsecond\n"));
            assertEquals(0, dir.listFiles().length);

            // right after an upload only up to 50 KB may go: a bigger file stays
            StringBuilder big = new StringBuilder();
            // 6000 × 10 characters make a 60,000-byte line, above the 51,200 bytes of 50 KB.
            for (int i = 0; i < 6000; i++) big.append("0123456789");
            LogFileWriter.write(app, big.toString(), 2);
            LogUploader.upload(2);
            // Waits the full 10 s to show that nothing is sent and the file stays.
            waitFor(() -> false);
            assertEquals(1, received.size());
            assertEquals(1, dir.listFiles().length);

            // a newer upload time from the config lifts the gap rule
            ReporterPrefs.applyConfig("{\"alog\":{\"log_last_upload_time\":" + (System.currentTimeMillis() + 1000) + "}}");
            assertTrue(LogUploader.uploadTimeUpdated);
            LogUploader.upload(2);
            waitFor(() -> received.size() == 2 && dir.listFiles().length == 0);
            assertEquals(2, received.size());
            assertEquals(0, dir.listFiles().length);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void linesWrittenWhileAFileIsSentStayForTheNextUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationProvider2.init(app);
        LogFileWriter.write(app, "first", 2);
        // the writer appends to the same file while the upload request is under way
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            LogFileWriter.write(app, "second", 2);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create("", null)).build();
        }).build();
        LogFileUploader uploader = new LogFileUploader(app, type -> "http://127.0.0.1/log", client, new AlogStrategy(app));
        // uploader.upload("alog", 0, 2) is expected to return 1 for the single file it sent.
        assertEquals(1, uploader.upload("alog", 0, 2));
        File[] left = LogModelHelper.dirFor(app, 2).listFiles();
        assertEquals(1, left.length);
        // Only the line appended during the send is left, so the upload removes what it sent and
        // keeps what came later.
        assertEquals("second\n", new String(Files.readAllBytes(left[0].toPath()), "UTF-8"));
    }

    @Test
    public void anUploadRefusedWhileWritingIsOffDoesNotBlockLaterOnes() throws Exception {
        Application app = onWifi();
        LocationProvider2.init(app);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // One entry per request, holding its X-Log-File header.
            received.add(chain.request().header("X-Log-File"));
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create("", null)).build();
        }).build();
        LogUploader.init(app, type -> "http://127.0.0.1/log", client);
        LogFileWriter.write(app, "line", 2);
        // commit() writes at once, so the upload below sees writing switched off.
        app.getSharedPreferences(ReporterPrefs.PREFS, 0).edit().putBoolean("enable_alog_write", false).commit();
        LogUploader.upload(2);
        app.getSharedPreferences(ReporterPrefs.PREFS, 0).edit().putBoolean("enable_alog_write", true).commit();
        LogUploader.upload(2);
        waitFor(() -> !received.isEmpty());
        // Exactly one request was made: the refused upload sent nothing and did not stop the
        // second from sending.
        assertEquals(1, received.size());
    }
}

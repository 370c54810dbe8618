/*
 * These tests drive the voice-streaming entry points end to end under Robolectric. setUp
 * initialises XVoiceGlobal with a fixed identity and registers a fresh Events recorder; each test
 * then starts a stream and polls either that recorder or RtmpServer's per-stream message list
 * until the expected state appears. Streaming runs on background threads, so every wait is a
 * bounded sleep loop rather than a single check, and the main looper is advanced by hand where
 * reconnects are posted with delays. StreamRecorder2, XVoiceController and RtmpServer are shared
 * singletons, so each test uses its own stream name and most stop their stream before returning.
 */
package com.meituan.crtmp;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.meituan.rtmp.RecordOptions;
import com.meituan.rtmp.StreamRecorder2;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.base.config.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.rtmp.RtmpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A voice stream published over RTMP to the ingest stand-in, through XVoiceGlobal as the app calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XVoiceStreamTest {
    /**
     * Records each callback as a short string in arrival order. CopyOnWriteArrayList lets waitFor
     * iterate on the test thread while callbacks from streaming threads append, without a
     * ConcurrentModificationException.
     */
    static final class Events implements AudioSource {
        final List<String> seen = new CopyOnWriteArrayList<>();

        public void onConnectSuccess() { seen.add("connect"); }
        /**
         * Only the code is kept, so assertions such as "error -3007" match exact values and ignore
         * message text.
         */
        public void onConnectFailed(int code, String message) { seen.add("connectFailed " + code); }
        public void onStatus(int status) { seen.add("status " + status); }
        public void onReady() { seen.add("ready"); }
        public void onStop() { seen.add("stop"); }
        public void onRecordStart() { seen.add("recordStart"); }
        public void onRecordStop() { seen.add("recordStop"); }
        public void onRecordPermissionDeny(String permission) { seen.add("deny " + permission); }
        public void onRtmpBegin(String url) { seen.add("url " + url); }
        public void onError(int code, String message) { seen.add("error " + code); }

        /**
         * Polls up to 100 times with a 50 ms sleep, about 5 s, and returns true as soon as any
         * entry starts with the prefix, so "url" would match any URL. It returns false on timeout
         * instead of throwing, which is why callers wrap it in assertTrue.
         */
        boolean waitFor(String prefix) throws InterruptedException {
            for (int i = 0; i < 100; i++) {
                for (String s : seen) {
                    if (s.startsWith(prefix)) {
                        return true;
                    }
                }
                Thread.sleep(50);
            }
            return false;
        }
    }

    /**
     * JUnit builds a new test instance per test, so seen starts empty each time; the permission
     * test relies on this when it reads seen.get(0).
     */
    private final Events events = new Events();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The cast gives the lambda its target type RecordOptions, which always answers true here.
        XVoiceGlobal.init(app, new InitConfig() {
            public String getUserId() { return "u1"; }
            public String getToken() { return "t"; }
            public String getUnionId() { return "union"; }
            public String getBusiness() { return "qcs_tenant"; }
            public int getBizType() { return 5; }
            public int getAppId() { return 263; }
        }, (RecordOptions) () -> true);
        // Set after init in every test so the global callback points at this instance's recorder
        // rather than an earlier test's.
        XVoiceGlobal.setCallback(events);
    }

    @Test
    public void streamPublishesToIngestAndRequeriesUrlAfterRetriesFail() throws Exception {
        // Without this grant the start reports a permission deny instead of connecting, as the
        // permission test shows.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        XVoiceGlobal.startSecureStream("s1", "rtmp://live.xvoice.example/xvoice/s1", "0123456789abcdef", "fedcba9876543210", AudioConfig.getDefault());
        // Passing seen.toString() as the message makes a timeout show every event that did arrive.
        assertTrue(events.seen.toString(), events.waitFor("ready"));
        assertTrue(events.seen.contains("url rtmp://live.xvoice.example/xvoice/s1?mtencryption=aes128"));
        assertTrue(XVoiceGlobal.isAudioActive());

        // the ingest closes the stream; the next send fails (-3007), the reconnects fail and the
        // controller asks the voice service (event -3001), which answers 31 (closed), so recording stops
        RtmpServer.getInstance().closeStream("xvoice/s1");
        // Each pass sleeps 50 ms of real time and advances the main looper 100 ms, so reconnects
        // posted with a delay actually fire; 300 passes allow about 30 s of looper time. Both
        // conditions are checked because started clears before the recorder stops.
        for (int i = 0; i < 300 && (XVoiceController.getInstance().started || XVoiceGlobal.isAudioActive()); i++) {   // stopAudio clears started, then stops the recorder
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // reconnects wait 1 s each
        }
        // The send failure must have been reported even though the loop only waited for recording
        // to stop.
        assertTrue(events.seen.toString(), events.seen.contains("error -3007"));
        assertFalse(XVoiceController.getInstance().started);
        assertFalse(XVoiceGlobal.isAudioActive());
        // Stops the already stopped stream so the shared singletons are left idle for later tests.
        XVoiceGlobal.stopStream("s1");
    }

    @Test
    public void whileTheIngestIsClosedTheQueueAndSegmentCacheKeepToTheConfigLimits() throws Exception {
        // Queue limit 20, cache limit 1 and delete age 2 days; the test expects both seeded files
        // to be removed under these limits.
        ConfigManager.getInstance().saveConfig("{\"queueMaxSize\":20,\"fileCacheMaxSize\":1,\"fileDeleteDays\":2}", app);
        // Seeded segments go into the s0 folder through segment(), while the live stream writes
        // its own into s5.
        File cache = new File(app.getFilesDir(), "xvoice");
        // Its name carries the largest start and end numbers, so its removal can only come from
        // its age, not from being the earliest recording.
        File expired = segment(cache, "9999999999999_9999999999999.aac", 10);   // latest recording, written 3 days ago
        // 3 × 86,400,000 ms is three days, one more than fileDeleteDays.
        expired.setLastModified(System.currentTimeMillis() - 3 * 86400000L);
        // 1536 × 1024 = 1,572,864 bytes, named as the earliest recording, which the size limit is
        // expected to remove.
        File earliest = segment(cache, "1_2.aac", 1536 * 1024);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        XVoiceGlobal.startStreamWithListener("s5", "rtmp://live.xvoice.example/xvoice/s5", AudioConfig.getDefault());
        assertTrue(events.waitFor("ready"));
        // With the stream closed, sends fail and frames fall back to the file cache under s5.
        RtmpServer.getInstance().closeStream("xvoice/s5");
        File saved = new File(cache, "s5");
        // Waits up to 200 × 50 ms, 10 s, for the first saved segment; list() returns null while
        // the folder does not exist yet.
        for (int i = 0; i < 200 && (saved.list() == null || saved.list().length == 0); i++) {
            Thread.sleep(50);
        }
        // Sampled while the stream is still running, before stopStream.
        int queued = StreamRecorder2.getInstance().pipeline.sendQueue.size();
        XVoiceGlobal.stopStream("s5");
        assertTrue(saved.list().length > 0);
        assertTrue("queued " + queued, queued <= 21);   // 20, and the frame the sender may be putting back
        assertFalse(expired.exists());
        assertFalse(earliest.exists());
    }

    /**
     * Extends the file to the given size without writing data, since only its name, size and age
     * matter to the cache rules; the parent folder is created first.
     */
    private static File segment(File cache, String name, int bytes) throws Exception {
        File f = new File(cache, "s0/" + name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(bytes);
        }
        return f;
    }

    @Test
    public void microphoneAudioReachesTheIngestAsAacAfterTheSequenceHeader() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        XVoiceGlobal.startStreamWithListener("s4", "rtmp://live.xvoice.example/xvoice/s4", AudioConfig.getDefault());
        assertTrue(events.waitFor("ready"));
        List<RtmpServer.Message> got = RtmpServer.getInstance().messages("xvoice/s4");
        // Waits up to about 5 s for at least two messages: the sequence header and the first audio
        // frame.
        for (int i = 0; i < 100 && got.size() < 2; i++) {
            Thread.sleep(50);
            got = RtmpServer.getInstance().messages("xvoice/s4");
        }
        XVoiceGlobal.stopStream("s4");
        // 16 kHz mono AAC-LC: AudioSpecificConfig 0x14 0x08 behind the FLV AAC header 0xAF 0x00
        assertEquals("[-81, 0, 20, 8]", java.util.Arrays.toString(got.get(0).data));
        byte[] frame = got.get(1).data;
        // 8 is the RTMP audio message type.
        assertEquals(8, got.get(1).type);
        // A second FLV byte of 1 marks raw AAC data, as opposed to 0 for the sequence header
        // checked above.
        assertTrue(frame.length > 2 && frame[0] == (byte) 0xAF && frame[1] == 1);
    }

    @Test
    public void afterTheStreamStopsNoMicrophoneOrConnectThreadIsLeftRunning() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        XVoiceGlobal.startStreamWithListener("s6", "rtmp://live.xvoice.example/xvoice/s6", AudioConfig.getDefault());
        assertTrue(events.waitFor("ready"));
        XVoiceGlobal.stopStream("s6");
        String left = "";
        // Allows up to 40 × 50 ms, 2 s, for the threads named xv_pcm and xv_connect to end; left
        // is rebuilt each pass so a failure names only the threads still alive at the last scan.
        for (int i = 0; i < 40; i++) {
            left = "";
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("xv_pcm") || t.getName().equals("xv_connect")) left += t.getName() + " ";
            }
            if (left.isEmpty()) break;
            Thread.sleep(50);
        }
        assertEquals("", left);
    }

    @Test
    public void withoutMicrophonePermissionTheHostHearsDenyAndNothingStarts() throws Exception {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        XVoiceGlobal.startStream("s2", "rtmp://live.xvoice.example/xvoice/s2");
        // Read with no wait, so the deny must be reported synchronously and as the first event.
        assertEquals("deny android.permission.RECORD_AUDIO", events.seen.get(0));
        // Compares against this URL rather than checking for null, because the shared recorder may
        // still hold another test's URL.
        assertFalse("rtmp://live.xvoice.example/xvoice/s2".equals(StreamRecorder2.getInstance().publishUrl));
    }

    @Test
    public void httpRequeryRepublishesToTheUrlTheServiceGives() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Starts on a different host with a null audio config; the service query is expected to
        // move the stream to the live host.
        XVoiceGlobal.startStreamWithListener("s3", "rtmp://old.example/xvoice/s3", null);
        assertTrue(events.waitFor("ready"));
        XVoiceController.getInstance().retryWithHttp();
        // Polls up to 5 s for publishUrl to switch to the URL the service returned.
        for (int i = 0; i < 100 && !"rtmp://live.xvoice.example/xvoice/s3".equals(StreamRecorder2.getInstance().publishUrl); i++) {
            Thread.sleep(50);
        }
        assertEquals("rtmp://live.xvoice.example/xvoice/s3", StreamRecorder2.getInstance().publishUrl);
        // Once the service has answered, the controller is expected to have left its query loop.
        assertFalse(XVoiceController.getInstance().queryLoop);
        XVoiceGlobal.stopStream("s3");
    }

    @Test
    public void aPacketSendsOnlyItsValidBytes() {
        // The session is built with null arguments only to reach its connection, which is then
        // connected directly with no recorder involved.
        com.meituan.rtmp.connect.RtmpConnection c = new com.meituan.rtmp.RtmpSession(null, null, null, null).connection;
        c.connect("rtmp://live.xvoice.example/xvoice/s7");
        // The buffer holds four bytes but the packet length is 3, so only [1, 2, 3] may reach the
        // server and the trailing 9 must not.
        c.sendPacket(com.meituan.rtmp.AudioPacket.create(new byte[]{1, 2, 3, 9}, 3, 0, 0L));
        assertEquals("[1, 2, 3]", java.util.Arrays.toString(RtmpServer.getInstance().messages("xvoice/s7").get(0).data));
    }
}

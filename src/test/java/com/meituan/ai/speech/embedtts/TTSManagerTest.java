/*
 * Exercises the embedded TTS manager and its cache under Robolectric: request checks and their
 * error codes, debug logging to a daily file that depends on storage permission, the cache's ready
 * threshold and read results, and the order in which queued play and synthesis requests reach the
 * data source. Tests that need a working engine build a manager and then use reflection to swap
 * its background executor for a single-thread one, initialise its EmbedTTS directly and replace
 * the cache's data source with one that only records tasks. The test then decides when, and on
 * which thread, each task gets data. Callbacks append to the seen list, and the assertions compare
 * that list in order.
 */
package com.meituan.ai.speech.embedtts;

import android.app.Application;

import com.meituan.ai.speech.embedtts.cache.CacheCallback;
import com.meituan.ai.speech.embedtts.cache.impl.CacheManagerImpl;
import com.meituan.ai.speech.embedtts.data.ExceptionListener;
import com.meituan.ai.speech.embedtts.data.TtsDataSource;
import com.meituan.ai.speech.embedtts.engine.EmbedTTS;
import com.meituan.ai.speech.embedtts.engine.IEmbedTTSCallback;
import com.meituan.ai.speech.embedtts.player.PlayCallback;
import com.meituan.ai.speech.embedtts.text.TextSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The embedded TTS manager as the player builds it (its engine init stops at the voice model, whose asset name is blank in the code). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTSManagerTest {
    /**
     * Copy-on-write because some callbacks arrive on threads other than the test thread; JUnit
     * makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Test
    public void builtManagerReportsEngineAbsentAndRefusesBadRequests() throws Exception {
        TTSManager m = new TTSManager.Builder().setAuthParams("app", "secret").setUUID("u1").setLog(0, false)
                .build(RuntimeEnvironment.getApplication());
        assertNotNull(m);
        // The engine's init never finishes here, so the manager reports status -1.
        assertEquals(-1, m.getStatus());

        PlayCallback play = new PlayCallback() {
            public void onReadyToPlay(String id) { seen.add("ready"); }
            public void onError(String id, int code, String msg) { seen.add("error " + code); }
        };
        // Empty text.
        m.translateAndPlayVoice("app", "", null, play);
        // A zero-filled 1001-char array with every char replaced by 'a', giving 1001 letters of
        // text.
        m.translateAndPlayVoice("app", new String(new char[1001]).replace('\0', 'a'), null, play);
        // Valid text, but it is refused because the engine is not ready.
        m.translateAndPlayVoice("app", "hello", null, play);
        // The app id differs from the "app" given to setAuthParams.
        m.translateAndPlayVoice("other", "hello", null, play);
        // The codes arrive in call order and are already present when the calls return, so each
        // refusal is reported synchronously through onError.
        assertEquals(java.util.Arrays.asList("error 100201", "error 100202", "error 100500", "error 100001"), seen);

        TTSCallback cb = new TTSCallback() {
            public void onSynthesiseSuccess(String id, int len, byte[] data) { seen.add("data " + len); }
            public void onSynthesiseFailed(String id, int code, String msg) { seen.add("failed " + code); }
        };
        // An unknown app id is refused on the synthesis-only path too, with the same code as the
        // play path, through onSynthesiseFailed.
        m.translateToVoice("nobody", "hi", null, cb);
        assertEquals("failed 100001", seen.get(seen.size() - 1));
    }

    @Test
    public void debugLevelWritesTheRequestToTheDailyLogOnlyWithStoragePermission() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Logging to the file needs this permission; it is granted here and denied again below.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TTSManager m = new TTSManager.Builder().setAuthParams("app", "secret").setUUID("u1").setLog(3, true).build(app);
        // Uses the overload that takes a segment id; both callbacks are null, so only the log
        // output is observed.
        m.translateAndPlayVoice("app", "hello", "seg-1", null, null);
        // The log lives at externalCacheDir/TTS_SDK_LOG/<today as yyyy-MM-dd>.txt.
        java.io.File log = new java.io.File(new java.io.File(app.getExternalCacheDir(), "TTS_SDK_LOG"),
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + ".txt");
        String text = new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("[DEBUG]") && text.contains("text=hello") && text.contains("segmentId=seg-1"));
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission now denied, an unchanged file length shows that the second request
        // wrote nothing.
        long size = log.length();
        m.translateAndPlayVoice("app", "again", "seg-2", null, null);
        assertEquals(size, log.length());
        // The returned manager is unused; the build runs only for its effect of setting the log
        // level back to 0 with file output off.
        new TTSManager.Builder().setAuthParams("app", "secret").setUUID("u1").setLog(0, false).build(app);
    }

    @Test
    public void builderWithoutAuthGivesNoManager() {
        // Without setAuthParams, build returns null rather than a manager.
        assertNull(new TTSManager.Builder().build(RuntimeEnvironment.getApplication()));
    }

    /** A data source that answers each task with the given chunks (or an error). */
    static final class FakeSource implements TtsDataSource {
        final List<byte[]> chunks;
        final int error;

        FakeSource(List<byte[]> chunks, int error) {
            this.chunks = chunks;
            this.error = error;
        }

        /**
         * Runs synchronously on the caller's thread: every chunk goes to onData, then onError if
         * an error code was given, then always onFinish.
         */
        public void execute(ExceptionListener task) {
            for (byte[] c : chunks) {
                task.listener.onData(task, c);
            }
            // A code of 0 means no error.
            if (error != 0) {
                task.listener.onError(task, error, "engine");
            }
            task.listener.onFinish(task);
        }

        public void release() {
        }
    }

    /**
     * Builds a request with one segment whose id is id + "-0". The list is a mutable ArrayList so
     * that a test can append more segments.
     */
    private static SynthesisRequest request(String id, int threshold) {
        TextSegment s = new TextSegment();
        s.id = id + "-0";
        s.text = "t";
        SynthesisRequest r = new SynthesisRequest();
        r.segmentId = id;
        r.bufferThreshold = threshold;
        r.textSegments = new ArrayList<>(Collections.singletonList(s));
        return r;
    }

    @Test
    public void cacheSignalsReadyAtThresholdAndReadsToTheEnd() {
        // Two 3-byte chunks against a threshold of 5.
        CacheManagerImpl cache = new CacheManagerImpl(new FakeSource(java.util.Arrays.asList(new byte[3], new byte[3]), 0));
        List<String> events = new ArrayList<>();
        cache.setCacheCallback(new CacheCallback() {
            public void onBufferReady(SynthesisRequest r) { events.add("ready " + r.segmentId); }
            public void onSynthesisFailed(SynthesisRequest r, int code, String tip) { events.add("failed " + code); }
        });
        // The source runs inside addPlayTask, so all 6 bytes are buffered before it returns. The 3
        // bytes of the first chunk are below the threshold, the 6 after the second reach it, and
        // ready fires exactly once.
        cache.addPlayTask(request("a", 5));
        assertEquals(Collections.singletonList("ready a"), events);
        byte[] buf = new byte[4];
        // A 4-byte buffer takes 4 of the 6 bytes; the task still counts as performing because data
        // remains.
        assertEquals(4, cache.readPlayData("a", buf));
        assertTrue(cache.hasPlayTaskPerforming());
        // The remaining 2 bytes.
        assertEquals(2, cache.readPlayData("a", buf));
        // -1 marks the end of the data.
        assertEquals(-1, cache.readPlayData("a", buf));
        // Once the end has been read, the request is gone and reads return -3.
        assertEquals(-3, cache.readPlayData("a", buf));
        assertTrue(!cache.hasPlayTaskPerforming());
    }

    @Test
    public void engineErrorFailsTheRequestAndItsReads() {
        // No data, only an engine error.
        CacheManagerImpl cache = new CacheManagerImpl(new FakeSource(Collections.<byte[]>emptyList(), 100503));
        List<String> events = new ArrayList<>();
        cache.setCacheCallback(new CacheCallback() {
            public void onBufferReady(SynthesisRequest r) { events.add("ready"); }
            public void onSynthesisFailed(SynthesisRequest r, int code, String tip) { events.add("failed " + code); }
        });
        cache.addSynthesisTask(request("b", 100));
        // The error is passed on through onSynthesisFailed, and ready never fires.
        assertEquals(Collections.singletonList("failed 100503"), events);
        // Reading a failed request gives -3, the same result as a finished one.
        assertEquals(-3, cache.readSynthesisData("b", new byte[4]));
    }

    @Test
    public void aTwoSegmentRequestIsReadToTheEndOfItsLastSegment() throws Exception {
        List<ExceptionListener> tasks = new CopyOnWriteArrayList<>();
        // Records tasks without running them, so the test feeds each segment itself.
        CacheManagerImpl cache = new CacheManagerImpl(new TtsDataSource() {
            public void execute(ExceptionListener task) { tasks.add(task); }
            public void release() { }
        });
        SynthesisRequest r = request("c", 1);
        TextSegment second = new TextSegment();
        second.id = "c-1";
        second.text = "u";
        r.textSegments.add(second);
        // Threshold 1, so any data makes the request ready.
        cache.addPlayTask(r);
        FakeSource engine = new FakeSource(Collections.singletonList(new byte[3]), 0);
        // Feeds only the first segment, on the test thread.
        engine.execute(tasks.get(0));
        byte[] buf = new byte[8];
        assertEquals(3, cache.readPlayData("c", buf));
        // The second segment's data arrives 100 ms later on another thread.
        new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            engine.execute(tasks.get(1));
        }).start();
        // The read does not report an end after the first segment; it blocks until the second
        // segment's 3 bytes arrive.
        assertEquals(3, cache.readPlayData("c", buf));
        // -1 appears only after the last segment has finished.
        assertEquals(-1, cache.readPlayData("c", buf));
    }

    /**
     * A manager whose engine has its model (its asset name is blank in the code), whose background
     * steps run in order on one thread, and whose synthesis tasks go to the given list.
     */
    private static TTSManager managerWithHeldTasks(ExecutorService steps, List<ExceptionListener> tasks) throws Exception {
        TTSManager m = new TTSManager.Builder().setAuthParams("app", "secret").setUUID("u1").setLog(0, false)
                .build(RuntimeEnvironment.getApplication());
        // The original pool is kept so the test can wait for the init step it is already running.
        ThreadPoolExecutor init = ReflectionHelpers.getField(m, "performThreadPool");
        // Every later background step runs on the executor the caller passed in.
        ReflectionHelpers.setField(m, "performThreadPool", steps);
        // Waits until the pool has completed one task, so the builder's init has ended before the
        // engine is initialised below.
        while (init.getCompletedTaskCount() < 1) {
            Thread.sleep(5);
        }
        // One-byte model and dictionary arrays are enough to initialise the engine under the
        // shadow.
        ReflectionHelpers.<EmbedTTS>getField(m, "embedTTS").init(new byte[]{1}, new byte[]{1}, null);
        // The cache's source becomes a recorder, so synthesis tasks are held until the test runs
        // them.
        ReflectionHelpers.setField(ReflectionHelpers.getField(m, "cacheManager"), "source", new TtsDataSource() {
            public void execute(ExceptionListener task) { tasks.add(task); }
            public void release() { }
        });
        return m;
    }

    private final PlayCallback playWithIds = new PlayCallback() {
        public void onReadyToPlay(String id) { seen.add("ready " + id); }
        public void onError(String id, int code, String msg) { seen.add("error " + id + " " + code); }
    };

    @Test
    public void twoPlayRequestsMadeBeforeTheirStepRunsKeepTheirOwnIds() throws Exception {
        ExecutorService steps = Executors.newSingleThreadExecutor();
        List<ExceptionListener> tasks = new CopyOnWriteArrayList<>();
        TTSManager m = managerWithHeldTasks(steps, tasks);
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks the single step thread, so the next two requests both queue behind this step.
        steps.submit(() -> { hold.await(); return null; });
        m.translateAndPlayVoice("app", "one", "seg-a", null, playWithIds);
        m.translateAndPlayVoice("app", "two", "seg-b", null, playWithIds);
        hold.countDown();
        // An empty step submitted last and waited on means every earlier step has run, because the
        // executor is one FIFO thread.
        steps.submit(() -> null).get();
        // Only one task reaches the source; the second request waits behind the first.
        assertEquals(1, tasks.size());
        // The held task's id carries seg-a, so queuing seg-b did not overwrite the first request's
        // id.
        assertTrue(tasks.get(0).taskId, tasks.get(0).taskId.startsWith("seg-a-"));
    }

    @Test
    public void thePlayingRequestHearsItIsReadyWhileASecondOneWaits() throws Exception {
        ExecutorService steps = Executors.newSingleThreadExecutor();
        List<ExceptionListener> tasks = new CopyOnWriteArrayList<>();
        TTSManager m = managerWithHeldTasks(steps, tasks);
        m.translateAndPlayVoice("app", "one", "seg-a", null, playWithIds);
        steps.submit(() -> null).get();
        m.translateAndPlayVoice("app", "two", "seg-b", null, playWithIds);
        steps.submit(() -> null).get();
        assertEquals(1, tasks.size());
        // 2000 bytes for the first task, delivered on the test thread.
        tasks.get(0).listener.onData(tasks.get(0), new byte[2000]);
        // Only the playing request is told it is ready; seg-b is still waiting.
        assertEquals(Collections.singletonList("ready seg-a"), seen);
    }

    @Test
    public void aSynthesisOnlyRequestDeliversItsDataAndItsEnd() throws Exception {
        ExecutorService steps = Executors.newSingleThreadExecutor();
        List<ExceptionListener> tasks = new CopyOnWriteArrayList<>();
        TTSManager m = managerWithHeldTasks(steps, tasks);
        CountDownLatch end = new CountDownLatch(1);
        m.translateToVoice("app", "hello world", null, new TTSCallback() {
            public void onSynthesiseSuccess(String id, int len, byte[] data) {
                seen.add("data " + len);
                // A negative length marks the end of the data and releases the latch.
                if (len < 0) end.countDown();
            }
            public void onSynthesiseFailed(String id, int code, String msg) { seen.add("failed " + code); }
        });
        steps.submit(() -> null).get();
        // The task gets its 3200 bytes on a separate daemon thread, so the test thread is free to
        // wait on the latch.
        Thread engine = new Thread(() -> new FakeSource(Collections.singletonList(new byte[3200]), 0).execute(tasks.get(0)), "embed_tts_task");
        engine.setDaemon(true);
        engine.start();
        assertTrue(end.await(5, java.util.concurrent.TimeUnit.SECONDS));
        // One data callback with the full 3200 bytes, followed by -1 as the end marker.
        assertEquals(java.util.Arrays.asList("data 3200", "data -1"), seen);
    }

    @Test
    public void aSynthesisEndedWithoutStatusListenerLeavesTheEngineToOtherThreads() throws Exception {
        // Used directly, without a manager, so no status listener is ever set.
        EmbedTTS tts = new EmbedTTS();
        tts.init(new byte[]{1}, new byte[]{1}, null);
        tts.setCallback(new IEmbedTTSCallback() {
            public void success(int time, byte[] data, double rtf, int isEnd, String version) { }
            public void failed(int code, String message, String version) { }
        });
        // Runs on the test thread, through the shadow's synthesis.
        tts.startSynthesisVoice("a");
        Thread other = new Thread(() -> tts.startSynthesisVoice("b"));
        other.setDaemon(true);
        other.start();
        other.join(5000);
        // The second synthesis finished within 5 s, so the first one did not leave the engine
        // held.
        assertFalse(other.isAlive());
    }
}

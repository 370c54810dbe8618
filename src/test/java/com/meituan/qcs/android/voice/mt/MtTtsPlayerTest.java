/*
 * Drives the embedded TTS player from initialisation to audio output. Metadata and settings go in
 * first. Speech then flows through the sound handler, the TTS manager and its engine to
 * Robolectric's shadow audio track. The manager singleton is cleared by reflection before each
 * test. Its engine is then initialised by hand with the dictionary asset so synthesis can run. The
 * tests check callback order, that a second sound waits in a pending list until the first
 * completes, the exact number of bytes written, and which inputs and configurations are refused.
 */
package com.meituan.qcs.android.voice.mt;

import android.app.Application;

import com.meituan.ai.speech.embedtts.TTSManager;
import com.meituan.ai.speech.embedtts.engine.EmbedTTS;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.player.AudioPacket;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.android.voice.base.sound.BaseConfig;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The embedded TTS player speaking through TTSManager, EmbedTTS and the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtTtsPlayerTest {
    /**
     * Results are awaited through latches on the test thread, so the callbacks append to a
     * concurrent list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void noManagerYet() throws Exception {
        // Clears the private static instance so that each test creates its own manager rather than
        // reusing one from an earlier test.
        Field instance = TTSManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The secret is filled in only when an app key is given, so a null key gives null credentials.
     * Settings are applied only when passed. Initialisation results are recorded in events.
     */
    private MtTtsPlayer player(String appKey, TtsSettings settings) {
        MtTtsPlayer player = new MtTtsPlayer();
        player.setMetaData(new TtsMetaData(appKey, appKey == null ? null : "s3cret", "u1"));
        if (settings != null) {
            player.setSettings(settings);
        }
        player.initialize(RuntimeEnvironment.getApplication(), new AudioPacket() {
            public void onInitSuccess() { events.add("init ok"); }
            public void onInitFailed(int code, String message) { events.add("init failed " + code + " " + message); }
        });
        return player;
    }

    /**
     * Records ready, start, end and error. Both end and error count the latch down, so a wait
     * finishes on either outcome.
     */
    private BaseConfig listener(final CountDownLatch done) {
        return new BaseConfig() {
            public void onReady(SoundInfo s) { events.add("ready " + s.getContent()); }
            public void onStart(SoundInfo s) { events.add("start " + s.getContent()); }
            public void onEnd(SoundInfo s) { events.add("end " + s.getContent()); done.countDown(); }
            public void onError(String tag, SoundInfo s, int code, String m) { events.add("error " + tag + " " + code); done.countDown(); }
        };
    }

    /**
     * TTSManager reads the voice model from an asset whose name is blank in its code, so its engine
     * init stops there; this hands the engine the bytes that asset would hold, as TTSManager would.
     */
    private static void handModelToEngine(TTSManager manager) throws Exception {
        // Waits up to 5 s for the manager's pool to finish its first task, then confirms that the
        // engine did not come up before feeding it.
        Field pool = TTSManager.class.getDeclaredField("performThreadPool");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(manager);
        long deadline = System.currentTimeMillis() + 5000;
        while (executor.getCompletedTaskCount() < 1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertFalse(manager.checkEngineInitStatus());
        Field engine = TTSManager.class.getDeclaredField("embedTTS");
        engine.setAccessible(true);
        java.io.InputStream dict = RuntimeEnvironment.getApplication().getAssets().open("common.chs");
        // available() is taken as the whole asset size, and the read count is checked so that a
        // short read fails the test.
        byte[] data = new byte[dict.available()];
        assertEquals(data.length, dict.read(data));
        ((EmbedTTS) engine.get(manager)).init(data, "voice model".getBytes(), null);
        assertTrue(manager.checkEngineInitStatus());
    }

    @Test
    public void announcementIsSpokenToTheAudioTrack() throws Exception {
        MtTtsPlayer player = player("client", new TtsSettings(70, 40, 100, ""));
        assertEquals(Arrays.asList("init ok"), events);
        handModelToEngine(TTSManager.getInstance());
        final AtomicInteger written = new AtomicInteger();
        // Adds up the length of every buffer written to any audio track, which gives the total
        // bytes played.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.addAndGet(data.length));

        QcsSoundsPlayerHandler.getInstance().setPlayer(player);
        final CountDownLatch done = new CountDownLatch(1);
        // Type 2 marks a text part to synthesise, as SoundInfo(2, ...) does in the other tests.
        AudioSource announcement = new AudioSource.VoiceSoundBuilder().addSource(2, "Turn left").addSource(2, "then right").build();
        announcement.callback = new com.meituan.qcs.android.voice.base.AudioPacket() {
            public void onPlayPrepare(AudioSource a) { events.add("prepare"); }
            public void onPlayError(AudioSource a, String id, int code, String m) { events.add("play error " + code); done.countDown(); }
            public void onPlayStart(AudioSource a) { events.add("play start"); }
            public void onTotalPlayFinish(AudioSource a) { events.add("finish"); done.countDown(); }
            public void onPlayCancel(AudioSource a) { }
            public void onPlayInterrupt(AudioSource a) { }
        };
        QcsSoundsPlayerHandler.getInstance().play(announcement);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // For the byte check below: "Turn left" and "then right" have 17 letters and 2 blanks. At
        // 16 kHz, 312 ms is 4992 samples and 78 ms is 1248 samples, and each sample is 2 bytes.
        assertEquals(Arrays.asList("init ok", "prepare", "play start", "finish"), events);
        // speed 40: 312 ms a letter, 78 ms a blank, 16 kHz 16-bit: every byte of both parts is played
        assertEquals((17 * 4992 + 2 * 1248) * 2, written.get());
    }

    @Test
    public void aSoundArrivingWhileTheEngineWorksIsQueuedAndPlayedWhenItCompletes() throws Exception {
        MtTtsPlayer player = player("client", new TtsSettings(70, 40, 100, ""));
        handModelToEngine(TTSManager.getInstance());
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        // The second play arrives while the engine is busy with the first, so after the first ends
        // it is still waiting in the pending list, of size 1.
        player.play(new SoundInfo(2, "go"), listener(first));
        player.play(new SoundInfo(2, "stop"), listener(second));
        assertTrue(first.await(10, TimeUnit.SECONDS));
        assertEquals(1, MtTtsPlayer.getPendingSounds(player).size());
        // the engine's complete() posts the queued sound to the main thread
        for (int i = 0; i < 500 && second.getCount() > 0; i++) {
            // Each round runs posted main-thread work, then waits 20 ms on the latch, for at most
            // 500 rounds.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            second.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, second.getCount());
        // Each sound goes through ready, start and end before the next one begins.
        assertEquals(Arrays.asList("init ok", "ready go", "start go", "end go", "ready stop", "start stop", "end stop"), events);
    }

    @Test
    public void initRefusesWithoutMetadataCredentialsOrAListedVoice() {
        // No metadata is set, so initialisation fails at the metadata check before the manager is
        // reached.
        MtTtsPlayer noMeta = new MtTtsPlayer();
        noMeta.initialize(RuntimeEnvironment.getApplication(), new AudioPacket() {
            public void onInitSuccess() { events.add("init ok"); }
            public void onInitFailed(int code, String message) { events.add("init failed " + code + " " + message); }
        });
        // A null app key fails with the manager message, as the unlisted voice does below.
        player(null, new TtsSettings(70, 40, 100, ""));
        // the SDK accepts only its listed voices, whose names are blank in its code: "xiaomei" is refused
        player("client", new TtsSettings(70, 40, 100));
        assertEquals(Arrays.asList("init failed -1 metaData == null",
                "init failed -1 TTSManager.getInstance() == null",
                "init failed -1 TTSManager.getInstance() == null"), events);
    }

    @Test
    public void onlyNonBlankTextSoundsAreSynthesisedAndAnEngineNotReadyFails() throws Exception {
        MtTtsPlayer player = player("client", new TtsSettings(70, 40, 100, ""));
        CountDownLatch done = new CountDownLatch(1);
        // Blank text, a type-1 sound and a null sound produce no callback at all, so only the init
        // entry is recorded and the latch is not counted down.
        player.play(new SoundInfo(2, "   "), listener(done));
        player.play(new SoundInfo(1, "ding.mp3"), listener(done));
        player.play(null, listener(done));
        assertEquals(Arrays.asList("init ok"), events);
        // This test never gives the engine its model, so the non-blank sound ends in an error with
        // tag MtTtsSoundsPlayer and code 100500, which releases the latch.
        player.play(new SoundInfo(2, "hello"), listener(done));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("init ok", "error MtTtsSoundsPlayer 100500"), events);
    }
}

/*
 * Starts the whole app and checks the sound setup when the embedded TTS SDK does not start. The
 * SoundManager tag must log the refusal, TTSManager must stay null, and an announcement played
 * through QcsSoundsPlayerHandler must report nothing but an error with ERROR_NO_PLAYER to its
 * callback. The isolated instrumented package keeps the singletons of this app start apart from
 * other tests.
 */
package com.meituan.qcs.r.android.sound;

import com.meituan.ai.speech.embedtts.TTSManager;
import com.meituan.qcs.android.voice.base.AudioPacket;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app start sets up the embedded TTS player for its announcements. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "soundmanager.isolated")
public class SoundManagerTest {
    @Test
    public void appStartTriesTheTtsPlayerWhichTheSdkRefusesWithoutCredentials() {
        // once the agreement is accepted the whole start runs in onCreate
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault()
                .commitBoolean(com.meituan.qcs.r.module.splash.utils.AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        boolean refused = false;
        // One log entry with this exact message is enough; |= keeps the flag true once any entry
        // has matched.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SoundManager")) {
            refused |= item.msg.equals("tts player not ready: -1 TTSManager.getInstance() == null");
        }
        assertTrue(refused);
        assertNull(TTSManager.getInstance());

        final List<String> seen = new ArrayList<>();
        // The source has a single voice part; its content does not matter, because no player
        // exists to speak it.
        AudioSource announcement = new AudioSource.VoiceSoundBuilder().addSource(2, "hello").build();
        announcement.callback = new AudioPacket() {
            public void onPlayPrepare(AudioSource a) { seen.add("prepare"); }
            public void onPlayError(AudioSource a, String id, int code, String m) { seen.add("error " + code); }
            public void onPlayStart(AudioSource a) { seen.add("start"); }
            public void onTotalPlayFinish(AudioSource a) { seen.add("finish"); }
            public void onPlayCancel(AudioSource a) { }
            public void onPlayInterrupt(AudioSource a) { }
        };
        QcsSoundsPlayerHandler.getInstance().play(announcement);
        // The list must hold exactly one entry, so no prepare, start or finish may be reported
        // when there is no player.
        assertEquals(java.util.Collections.singletonList("error " + QcsSoundsPlayerHandler.ERROR_NO_PLAYER), seen);
    }
}

/*
 * Starts the whole application under Robolectric, logs a driver in, and checks the trip audio
 * recording that the on-road screen starts for an order. Each test opens OnRoadActivity for its
 * own order id, then polls with the main looper idling until the recording is live, judged by
 * messages on the RTMP stream, the manager's voice id or the global audio flag. The voice id an
 * order should get is recomputed from the order id, so asserts can name the stream and publish URL
 * in advance. XVoiceManager, StreamRecorder2, XVoiceGlobal and the order manager are reached as
 * singletons, which is why the @After method stops the recording and removes the on-going order.
 */
package com.meituan.qcs.r.module.xvoice;

import android.Manifest;
import android.os.Looper;

import com.meituan.crtmp.XVoiceGlobal;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.user.bean.MtInfo;
import com.meituan.qcs.tenant.android.MApplication;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.rtmp.StreamRecorder2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.backend.LocalBackend;
import standin.backend.XVoiceBackend;
import standin.rtmp.RtmpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the trip recording of the on-road screen, published over RTMP to the ingest stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XVoiceTripRecordingTest {
    private MApplication app;

    /**
     * KEY_AGREED is committed before app.onCreate() so the start runs with the agreement already
     * accepted; RECORD_AUDIO is granted so recording can begin, and the microphone test later
     * revokes it.
     */
    @Before
    public void appStartedAndDriverLoggedIn() {
        app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // as the login does once the passport token is set: the app hears onLogin and sets up XVoice
        DriverManager.getInstance().initDriver(new MtInfo("42", "tok-42", "c1"), true);
    }

    /**
     * Runs after each test, failed or not, so the next one starts with no recording; the order is
     * removed only when getOrderId finds one.
     */
    @After
    public void stopAll() {
        XVoiceManager.getInstance().stopCurrentRecord();
        String id = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_ON_GOING);
        if (id != null) {
            GoingOrderManager.getInstance().removeOrder(id, OrderType.TYPE_ON_GOING);
        }
    }

    /**
     * Up to 300 rounds of 10 ms real sleep plus 20 ms of looper time, about 3 s real and 6 s
     * simulated; it returns on timeout without failing, so each use is followed by its own assert.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /**
     * "v" followed by the first 15 characters of LocalBackend.sha256 of "voice:" plus the order
     * id, 16 characters in all; the tests expect the backend to name the stream the same way.
     */
    private static String voiceIdOf(String orderId) {
        return "v" + LocalBackend.sha256("voice:" + orderId).substring(0, 15);
    }

    @Test
    public void theOnRoadScreenRecordsTheTripToTheIngest() throws Exception {
        String voiceId = voiceIdOf("o-201");
        Robolectric.buildActivity(OnRoadActivity.class, OnRoadActivity.createIntent(app, "o-201")).setup();
        // The stream is keyed by the path "xvoice/<voiceId>", the part of the publish URL between
        // host and query.
        idleUntil(() -> RtmpServer.getInstance().messages("xvoice/" + voiceId).size() >= 2);
        // the AAC sequence header, then audio frames, on the stream the backend named for the order
        assertTrue(RtmpServer.getInstance().messages("xvoice/" + voiceId).size() >= 2);
        // The publish URL is the same stream path on the live host with the query
        // mtencryption=aes128.
        assertEquals("rtmp://live.xvoice.example/xvoice/" + voiceId + "?mtencryption=aes128",
                StreamRecorder2.getInstance().publishUrl);
        assertEquals(voiceId, XVoiceManager.getInstance().getCurrentVoiceId());
        // recordInfo.requestType carries the order id itself.
        assertEquals("o-201", XVoiceManager.getInstance().recordInfo.requestType);
        assertTrue(XVoiceGlobal.isAudioActive());
    }

    /** The on-road screen of the order, once its recording runs. */
    private ActivityController<OnRoadActivity> recording(String orderId) throws Exception {
        String voiceId = voiceIdOf(orderId);
        ActivityController<OnRoadActivity> screen =
                Robolectric.buildActivity(OnRoadActivity.class, OnRoadActivity.createIntent(app, orderId)).setup();
        // Both the voice id and the audio flag must hold before it returns; if polling runs out,
        // the assert below fails the calling test.
        idleUntil(() -> voiceId.equals(XVoiceManager.getInstance().getCurrentVoiceId()) && XVoiceGlobal.isAudioActive());
        assertTrue(XVoiceGlobal.isAudioActive());
        return screen;
    }

    @Test
    public void aSonicFailureRepublishesTheSameStream() throws Exception {
        String voiceId = voiceIdOf("o-202");
        recording("o-202");
        String url = "rtmp://live.xvoice.example/xvoice/" + voiceId + "?mtencryption=aes128";
        // publishUrl is cleared so the poll can only succeed once a new publish sets it again,
        // showing the recording restarted.
        StreamRecorder2.getInstance().publishUrl = null;
        // -4006: the ultrasonic capture failed; the recording stops and starts again without it
        com.meituan.crtmp.XVoiceController.getInstance().onRecordError(-4006, "sonic");
        idleUntil(() -> url.equals(StreamRecorder2.getInstance().publishUrl));
        assertEquals(url, StreamRecorder2.getInstance().publishUrl);
        // The restart keeps the same voice id, so it publishes to the same stream.
        assertEquals(voiceId, XVoiceManager.getInstance().getCurrentVoiceId());
    }

    @Test
    public void withoutTheMicrophoneTheTripIsReportedAbnormalWithTheDriversPlace() throws Exception {
        String voiceId = voiceIdOf("o-203");
        ActivityController<OnRoadActivity> screen = recording("o-203");
        // the driver's last fix, as the location pipeline keeps it
        com.meituan.qcs.android.location.client.QcsLocation fix = new com.meituan.qcs.android.location.client.QcsLocation("gps");
        // Latitude 31.2 and longitude 121.5, fed through LocationManager2.process, reappear in the
        // report as "31.2,121.5".
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        com.meituan.qcs.location.LocationManager2.getInstance().process(fix,
                new com.meituan.qcs.android.location.client.LocationOptions.Builder().build());
        // Recording is stopped, the microphone denied, then reconnectAudio asks for a restart that
        // cannot get audio.
        XVoiceManager.getInstance().stopCurrentRecord();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        XVoiceManager.getInstance().reconnectAudio();
        // Reports read "orderId|voiceId|lat,lng"; they are filtered by the order's prefix because
        // the list can hold reports for other orders.
        idleUntil(() -> XVoiceBackend.abnormalReports().stream().anyMatch(r -> r.startsWith("o-203|")));
        String report = XVoiceBackend.abnormalReports().stream().filter(r -> r.startsWith("o-203|")).findFirst().orElse(null);
        assertEquals("o-203|" + voiceId + "|31.2,121.5", report);
        assertFalse(XVoiceGlobal.isAudioActive());
        // the driver is asked for the microphone; once it is allowed, the screen records again
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt must be a showing QcsDialog whose positive button (button1) carries the
        // settings text.
        assertTrue(ask instanceof QcsDialog && ask.isShowing());
        assertEquals(app.getString(com.meituan.qcs.r.module.onroad.R.string.xvoice_permission_settings),
                ((android.widget.TextView) ask.findViewById(android.R.id.button1)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Pausing and resuming the screen makes it try to record again now that the permission is
        // granted.
        screen.pause().resume();
        idleUntil(XVoiceGlobal::isAudioActive);
        assertTrue(XVoiceGlobal.isAudioActive());
    }

    @Test
    public void aCanceledOrderIsNotRecordedAgain() throws Exception {
        recording("o-204");
        XVoiceManager.getInstance().stopCurrentRecord();
        // The order is marked USER_CANCEL only after its recording is stopped, so the startRecord
        // below is a fresh attempt on a canceled order.
        GoingOrderManager.getInstance().updateOrderStatus("o-204",
                com.meituan.qcs.r.module.bean.order.OrderStatus.USER_CANCEL.getValue(), OrderType.TYPE_ON_GOING);
        XVoiceManager.getInstance().startRecord("o-204", "v-again", "rtmp://live.xvoice.example/xvoice/v-again", null, null);
        // Checked right away with no polling: nothing reached the "xvoice/v-again" stream and the
        // manager did not switch to that id.
        assertTrue(RtmpServer.getInstance().messages("xvoice/v-again").isEmpty());
        assertFalse("v-again".equals(XVoiceManager.getInstance().getCurrentVoiceId()));
    }
}

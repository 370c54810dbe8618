/*
 * Starts the whole application inside Robolectric and checks how the IM service sits on the IM
 * SDK. It covers what app start configures, how chat-screen visibility is published, how the chat
 * pauses and resumes trip voice recording, how environment changes affect sign-in, and which
 * config service the order chat uses. The tests touch process-wide singletons (IMClient,
 * NetworkSettings, DevEnvironmentManager, DriverManager), and several put them back before
 * returning. Effects that arrive later are awaited with idleUntil, which advances the main looper.
 */
package com.meituan.qcs.r.module.im.imservicepl;

import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.os.Looper;

import com.meituan.crtmp.XVoiceGlobal;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.xvoice.XVoiceManager;
import com.meituan.qcs.r.user.bean.MtInfo;

import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.moduleconfig.im.IMConfigService;
import com.meituan.qcs.r.module.dev.DevEnvironmentManager;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.im.api.IMConfig;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.inner.IIMConfig;
import com.meituan.qcs.r.module.im.inner.model.ChatOrderInfo;
import com.meituan.qcs.r.module.im.inner.utils.IMSessionUtils;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.tenant.android.MApplication;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.NetworkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order chat's IM service: started by the app start, followed by the voice recording. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class ImServiceImplTest {

    @Test
    public void theAppStartStartsTheImSdkAndTheChatScreenIsSeen() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // App start runs with the user agreement already marked as accepted. The other test that
        // calls onCreate does the same.
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        // The SDK is set up here with a different app id from the one asserted below. The later
        // check for 44 therefore shows that app start replaces this setup.
        IMClient.getInstance().init(app, (short) 5);
        // The environment is TEST only while onCreate runs, which is why ENV_TEST is expected
        // below. The finally restores RELEASE even if start throws, so the setting does not carry
        // into other tests.
        DevEnvironmentManager.getInstance().setNetEnvironment(NetEnvironment.TEST);
        try {
            app.onCreate();
        } finally {
            DevEnvironmentManager.getInstance().setNetEnvironment(NetEnvironment.RELEASE);
        }
        IMClient client = IMClient.getInstance();
        assertFalse(client.isUninitialized());
        assertEquals(44, client.getAppId());
        assertEquals(EnvType.ENV_TEST, NetworkSettings.getInstance().getEnvType());
        assertEquals(Collections.singleton((short) 1), client.supportedChannels);

        List<Boolean> seen = new ArrayList<>();
        // Collects each visibility value the IM service publishes, in order.
        Magnet.getService(IMService.class).observeVisibility().subscribe(seen::add);
        // A plain activity that starts and then pauses must publish nothing.
        Robolectric.buildActivity(Activity.class).setup().pause();
        ActivityController<SessionActivity> chat = Robolectric.buildActivity(SessionActivity.class).setup();
        // The second pause must not publish another false. The list must hold exactly one true
        // followed by one false.
        chat.pause();
        chat.pause();
        assertEquals("only chat screens count, each change once", Arrays.asList(true, false), seen);
    }

    @Test
    public void theTripRecordingPausesWhileTheChatShows() throws Exception {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        // The audio permission is granted after app start but before the trip screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A signed-in driver plus an on-road screen for the order are what start the trip
        // recording awaited next.
        DriverManager.getInstance().initDriver(new MtInfo("42", "tok-42", "c1"), true);
        Robolectric.buildActivity(OnRoadActivity.class, OnRoadActivity.createIntent(app, "o-301")).setup();
        idleUntil(XVoiceGlobal::isAudioActive);
        assertTrue(XVoiceGlobal.isAudioActive());

        ActivityController<SessionActivity> chat = Robolectric.buildActivity(SessionActivity.class).setup();
        // Opening the chat screen must stop the recording, and pausing it must start the recording
        // again. Each change is polled for, not expected at once.
        idleUntil(() -> !XVoiceGlobal.isAudioActive());
        assertFalse("no recording while the driver chats", XVoiceGlobal.isAudioActive());
        chat.pause();
        idleUntil(XVoiceGlobal::isAudioActive);
        assertTrue("the trip records again once the chat is left", XVoiceGlobal.isAudioActive());
        // Stops the recording, drops the order and resets the driver, so none of these singletons
        // keep state for later tests.
        XVoiceManager.getInstance().stopCurrentRecord();
        GoingOrderManager.getInstance().removeOrder("o-301", OrderType.TYPE_ON_GOING);
        DriverManager.getInstance().reset();
    }

    /**
     * Polls up to 300 times. Each round sleeps 10 ms of real time and advances the main looper by
     * 20 ms, so about 6 s of looper time can pass. A timeout is reported by the assertion after
     * the call, not here.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void onlyAnotherEnvironmentMovesTheSdkAndSignsOut() {
        Application app = RuntimeEnvironment.getApplication();
        IMService service = ServiceLocator.getService(IMService.class);
        // Initialises in RELEASE and connects, so a sign-in exists that the environment changes
        // can either keep or drop.
        service.init(app, new IMConfig(IMService.Environment.RELEASE, (short) 44, 1));
        // The callbacks do nothing. The login check on the next line runs without waiting, so it
        // depends on connect having signed in by the time it returns.
        IMClient.getInstance().connect(7L, "tok", new Callback<Long>() {
            @Override
            public void onSuccess(Long uid) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        assertTrue(IMClient.getInstance().isLogin());

        service.setEnvironment(IMService.Environment.RELEASE);
        assertTrue("the same environment keeps the sign-in", IMClient.getInstance().isLogin());

        // Moving to STAGE switches the SDK to staging and signs the user out. The last line
        // restores RELEASE for later tests.
        service.setEnvironment(IMService.Environment.STAGE);
        assertEquals(EnvType.ENV_STAGING, NetworkSettings.getInstance().getEnvType());
        assertFalse(IMClient.getInstance().isLogin());
        service.setEnvironment(IMService.Environment.RELEASE);
    }

    @Test
    public void theOrderChatTakesTheAppsImConfig() throws Exception {
        // The IIMConfig lookup must resolve to the app's IMConfigService. The extend JSON built
        // from an order with only an id set must then carry bizType 1.
        assertTrue(ServiceLocator.getService(IIMConfig.class) instanceof IMConfigService);
        ChatOrderInfo info = new ChatOrderInfo();
        info.orderId = "ord-5";
        JSONObject extend = new JSONObject(IMSessionUtils.buildExtendJson(info));
        assertEquals("the app's chats carry the ride-hailing biz type", 1, extend.getInt("bizType"));
    }
}

/*
 * Runs one scenario through the app's push token reporting, using the DriverManager singleton for
 * login state and LocalBackend as the receiving end. start() commits the agreement flag and then
 * calls onCreate, so the app's start runs as for a user who has already agreed. The test first
 * checks that a token obtained while nobody is logged in never reaches the backend. It then logs
 * in through the real login screen and expects the token in token@deviceId form. Last, it makes
 * the backend fail to count the retries, and checks that a report after logout sends nothing.
 */
package com.meituan.qcs.rider.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.meituan.qcs.commonpush.CommonPushManager;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;
import com.meituan.qcs.r.module.toolkit.DeviceInfo;
import com.meituan.qcs.r.module.login.passport.R;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;
import com.meituan.qcs.tenant.android.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import standin.backend.LocalBackend;

/** The app's push start registers the DPMT channel; its token goes to the backend once a driver logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "appstart.isolated")
public class PushTokenReportTest {

    private static MApplication start() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        // The flag is written before onCreate so that the start reads it as already agreed.
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        return app;
    }

    @Test
    public void theTokenHeldFromTheStartIsReportedOnLoginAndAFailedReportIsTriedThreeTimes() throws Exception {
        // Reset before the start so that no driver is logged in when the token first arrives; a
        // login left over from another test would make the first assertNull fail.
        DriverManager.getInstance().reset();
        start();
        String token = CommonPushManager.getInstance().getChannel(CommonPushManager.CHANNEL_DPMT).getToken();
        // Only the length of the token is checked, not its content.
        assertEquals(32, token.length());
        // nobody is logged in at the start: the token is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertNull(LocalBackend.getInstance().pushTokenOf("DPMTPush"));

        // the driver logs in on the login screen: the held token goes to the backend
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_login_mobile)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_login_code)).setText("1234");
        page.findViewById(R.id.btn_login).performClick();
        // Polls up to 100 times with 50 ms real sleeps, about 5 seconds in all. Login does not
        // finish within a single looper pass, so each round also drains the main looper.
        for (int i = 0; i < 100 && LocalBackend.getInstance().pushTokenOf("DPMTPush") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored value is the channel token, an "@" and the device id, joined in that order.
        assertEquals(token + "@" + DeviceInfo.getDeviceId(), LocalBackend.getInstance().pushTokenOf("DPMTPush"));

        // the backend fails: two more tries, a second apart, then none
        AtomicInteger calls = new AtomicInteger();
        // Replaces the auth/setPushToken handler so that every call is counted and then fails with
        // status 500.
        LocalBackend.getInstance().register("auth/setPushToken", call -> {
            calls.incrementAndGet();
            throw new LocalBackend.Failure(500, "down");
        });
        PushTokenReporter.getInstance().reportAllTokens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // After one looper pass only the first try has happened; the two retries come later in
        // real time.
        assertEquals(1, calls.get());
        // Waits up to 200 × 20 ms = 4 s of real time for the count to reach 3.
        for (int i = 0; i < 200 && calls.get() < 3; i++) {
            Thread.sleep(20);
        }
        // Sleeps 1300 ms, longer than the one-second gap between tries, so a fourth try would be
        // counted before the assert.
        Thread.sleep(1300);
        assertEquals(3, calls.get());

        // logged out: nothing is sent
        DriverManager.getInstance().reset();
        PushTokenReporter.getInstance().reportAllTokens();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The count stays at 3: with the driver reset, reportAllTokens makes no backend call.
        assertEquals(3, calls.get());
    }
}

/*
 * Drives DriverLoginActivity through its views. login fills the mobile and code fields and clicks
 * the login button; the tests then read the error text, the started activities and the login state
 * kept by UserCenter and DriverManager. Two tests first run the whole app start through fullStart,
 * which needs the agreement flag set. They then use the remote config pushed through Horn, and
 * passport's own UserCenter, to reach the contact float and the kick-out back to the login screen.
 * logOut clears the flag and resets DriverManager after each test, so a later test begins logged
 * out and without the full start.
 */
package com.meituan.qcs.r.module.login.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.r.module.login.passport.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class DriverLoginActivityTest {

    /** The start once the driver has agreed: the whole app start runs in onCreate. */
    private static android.app.Application fullStart() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The flag is committed before onCreate so the start sees the driver as agreed; logOut
        // sets it back to false.
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(com.meituan.qcs.r.module.splash.utils.AgreementUtils.KEY_AGREED, true);
        app.onCreate();
        return app;
    }

    /** Jobs 35 and 1: the app's Horn config becomes the remote config; its login hook puts a contact float, which dials, on the login screen. */
    @Test
    public void remoteConfigTurnsTheContactFloatOnAndItDials() {
        fullStart();
        try {
            // Pushing JSON under ConfigManager's Horn type replaces the remote config at once,
            // since the next line reads it without waiting.
            com.meituan.android.common.horn.Horn.push(com.meituan.qcs.r.module.config.ConfigManager.HORN_TYPE, "{\"loginHookEnabled\":true}");
            assertTrue(com.meituan.qcs.r.module.config.ConfigManager.getInstance().getConfig().loginHookEnabled);
            // The page is built after the push, so its login hook already sees loginHookEnabled as
            // true.
            DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
            android.view.ViewGroup content = page.findViewById(android.R.id.content);
            android.view.View contact = null;
            // Scans the content view's direct children for the FloatingView the hook added; if
            // none is found, contact stays null and the click below fails the test.
            for (int i = 0; i < content.getChildCount(); i++) {
                if (content.getChildAt(i) instanceof com.meituan.qcs.module.popview.FloatingView) {
                    contact = content.getChildAt(i);
                }
            }
            contact.performClick();
            // Clicking the float starts a dial intent from the login page.
            assertEquals(android.content.Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        } finally {
            // Restores an empty config so the hook is off again for any later test in the same
            // sandbox.
            com.meituan.android.common.horn.Horn.push(com.meituan.qcs.r.module.config.ConfigManager.HORN_TYPE, "{}");
        }
    }

    /**
     * Jobs 1, 4, 6 from the full start: the login opens the main screen and is kept by passport; a
     * passport update with the same account keeps the driver, one with another token sends him
     * back to the login screen a second later.
     */
    @Test
    public void loginOpensTheMainScreenAndAnotherPassportAccountSendsTheDriverBack() throws InterruptedException {
        android.app.Application app = fullStart();
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        login(page, "13800000000", "1234");
        // Polls up to 50 times, 50 ms apart, idling the main looper, until UserCenter reports the
        // driver logged in.
        for (int i = 0; i < 50 && !UserCenter.getInstance().getUserManager().isLogin(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After this login path, ILoginService reports login type 100.
        assertEquals("100", com.meituan.qcs.magnet.ServiceLocator.getService(com.meituan.qcs.r.module.login.api.baseservice.ILoginService.class).getLoginType2());

        // The return to the login screen is read from this plain activity's started intents.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.meituan.passport.UserCenter passport = com.meituan.passport.UserCenter.getInstance(app);
        com.meituan.passport.pojo.User user = passport.getUser();
        // Handing passport the same user back must leave the driver logged in, even after more
        // than the one-second delay.
        passport.updateUserInfo(user);
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(UserCenter.getInstance().getUserManager().isLogin());
        // Only the token changes, and that alone counts as another account.
        user.token = "signed-in-elsewhere";
        passport.updateUserInfo(user);
        // The 1500 ms cover the one-second delay before the driver is logged out and sent to the
        // login screen.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(UserCenter.getInstance().getUserManager().isLogin());
        assertEquals(DriverLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void logOut() {
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(com.meituan.qcs.r.module.splash.utils.AgreementUtils.KEY_AGREED, false);
        // Resetting the driver keeps a login from one test out of the next.
        DriverManager.getInstance().reset();
    }

    /**
     * Types the mobile number and code into the page's two fields and presses login, the path a
     * driver takes; the callers check the page afterwards.
     */
    private static void login(DriverLoginActivity page, String mobile, String code) {
        ((EditText) page.findViewById(R.id.et_login_mobile)).setText(mobile);
        ((EditText) page.findViewById(R.id.et_login_code)).setText(code);
        page.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aWrongNumberOrCodeIsRefusedOnThePage() {
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        TextView error = page.findViewById(R.id.tv_login_error);
        // A five-digit number gives the invalid-mobile message.
        login(page, "12345", "1234");
        assertEquals(page.getString(R.string.passport_login_mobile_invalid), error.getText().toString());
        // A valid number with a two-digit code gives the generic login-failed message instead.
        login(page, "13800000000", "12");
        assertEquals(page.getString(R.string.passport_login_failed), error.getText().toString());
    }

    @Test
    public void aValidLoginLogsTheDriverIn() throws InterruptedException {
        DriverLoginActivity page = Robolectric.buildActivity(DriverLoginActivity.class).setup().get();
        login(page, "13800000000", "1234");
        for (int i = 0; i < 50 && !UserCenter.getInstance().getUserManager().isLogin(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(UserCenter.getInstance().getUserManager().isLogin());
        // A successful login leaves the error text empty.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_login_error)).getText().toString());
        String accountId = String.valueOf(com.meituan.passport.UserCenter.getInstance(page).getUser().id);
        // The driver id is the passport account id turned into a string.
        assertEquals(accountId, DriverManager.getInstance().getDriver().getDriverId());
    }
}

/*
 * Boots the whole app under Robolectric and checks the splash flow in three cases. In the first,
 * the agreement is shown, accepted, and the app moves to the login screen. In the second, the
 * agreement is already stored and onCreate is run again, and the splash moves on only after a
 * delay. In the third, the agreement is declined and the splash closes without starting anything.
 * launch() builds SplashActivity from the package's launcher intent, as the system would. Each
 * test reads the next started intent from the application shadow.
 */
package com.meituan.qcs.tenant.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;
import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.splash.ui.SplashActivity;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class AppStartTest {

    /** Each test starts as a first start (app statics outlive one test within the JVM). */
    @Before
    public void firstStart() {
        // With the flag false, the splash shows the agreement instead of moving on.
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, false);
        // With no driver logged in, the splash is expected to route to the login screen.
        com.meituan.qcs.driver.user.DriverManager.getInstance().reset();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // when it is returned.
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    @Test
    public void appStartsAndGoesToLoginWhenNobodyIsLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MApplication);
        // Robolectric has already run the Application's onCreate by this point, so the service
        // table must be set.
        assertTrue("the app start sets up the service table", ServiceLocator.isInitialized());

        Activity splash = launch();
        View agree = splash.findViewById(R.id.btn_pre_legal_agree);
        assertTrue("first start shows the agreement", agree != null && agree.isShown());
        // Nothing has started yet: the splash waits on the agreement.
        assertNull(shadowOf(app).getNextStartedActivity());

        agree.performClick();
        // the splash goes on once the ad shown after the agreement has counted down
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(AgreementUtils.isAgreed());
        assertTrue("the uuid may be fetched once agreed", com.meituan.qcs.r.module.toolkit.UUIDProvider.hasAgreed());

        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the splash moves on", next);
        assertEquals(DriverLoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the login screen.
        assertTrue(splash.isFinishing());
        Activity login = Robolectric.buildActivity(DriverLoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(com.meituan.qcs.r.module.login.passport.R.id.btn_login).isShown());
    }

    @Test
    public void onceAgreedTheWholeStartRunsInOnCreateAndTheSplashWaitsTwoSeconds() {
        MApplication app = (MApplication) RuntimeEnvironment.getApplication();
        com.meituan.qcs.r.module.toolkit.PreferenceStore.getDefault().commitBoolean(AgreementUtils.KEY_AGREED, true);
        // onCreate runs a second time, now with the agreement stored.
        app.onCreate();

        Activity splash = launch();
        View agree = splash.findViewById(R.id.btn_pre_legal_agree);
        assertTrue("no agreement once agreed", agree == null || !agree.isShown());
        // One second of shadow time is not enough for the splash to move on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("still on the splash after one second", shadowOf(app).getNextStartedActivity());
        // After 1 + 2 = 3 seconds the login intent exists, so the splash delay lies between 1 and
        // 3 seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DriverLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningTheAgreementClosesTheSplashAndGoesNowhere() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch();
        splash.findViewById(R.id.btn_pre_legal_disagree).performClick();
        // Idles 3 seconds, longer than the delay seen in the agreed case, so a late activity start
        // would still be caught by the assertNull.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        assertFalse(AgreementUtils.isAgreed());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

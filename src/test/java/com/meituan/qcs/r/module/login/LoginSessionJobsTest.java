/*
 * Runs the login module's session jobs against the API client: SetTokenManager trades a passport
 * token for a backend session, ILoginService.logout2 ends it, and kickOut reports it. setUp
 * registers an account listener through KickOutProcessor. The listener reads the token from
 * DriverManager and records every kick-out description in kickOuts, so the tests see kick-outs
 * without any screen. Results arrive asynchronously, so the tests poll with waitFor while draining
 * the Robolectric main looper.
 */
package com.meituan.qcs.r.module.login;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.passport.pojo.User;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.login.network.SetTokenManager;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.user.bean.MtInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passport token to the backend (auth/setToken), logout (auth/logout) and kick-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginSessionJobsTest {

    /**
     * Descriptions passed to accountKickOut, in order; JUnit creates a fresh instance per test, so
     * each test starts with this list empty.
     */
    private final List<String> kickOuts = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        // Registered anew in every test so the processor reports to this instance's list;
        // jumpToLoginActivity and saveMtAccountInfo do nothing here.
        KickOutProcessor.initPassPortAccountListener(new IPassPortAccountListener() {
            @Override public String getToken() { return DriverManager.getInstance().getDriver().getToken(); }
            @Override public void accountKickOut(String desc) { kickOuts.add(desc); }
            @Override public void jumpToLoginActivity(Activity activity, String desc) { }
            @Override public void saveMtAccountInfo(String mtToken, String mtUserId, User user) { }
        });
    }

    /**
     * Polls up to 150 times, 20 ms apart (about 3 seconds), idling the main looper each round so
     * posted callbacks run; on timeout it returns quietly and leaves the failure to the assertions
     * that follow.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void setTokenStoresTheBackendSessionAndPassesTheResultOn() throws Exception {
        SetTokenManager manager = new SetTokenManager();
        final List<String> results = new ArrayList<>();
        manager.getTokenResult().subscribe(results::add);
        // getTokenResult emits the third argument, the mobile number, once the backend answers,
        // while the session token itself goes to DriverManager.
        manager.setToken(42L, "mt-token-42", "13800000000");
        waitFor(() -> !results.isEmpty());
        assertEquals("13800000000", results.get(0));
        String session = DriverManager.getInstance().getDriver().getToken();
        // A session is the letter s plus 24 more characters, 25 in all; the session string doubles
        // as the failure message.
        assertTrue(session, session.startsWith("s") && session.length() == 25);
        assertTrue(DriverManager.getInstance().getDriver().isLogin());
    }

    @Test
    public void rejectedTokenClearsTheSessionAndKicksOutASecondLater() throws Exception {
        // A non-empty starting token makes the clearing to the empty string observable.
        DriverManager.getInstance().getDriver().setToken("old");
        SetTokenManager manager = new SetTokenManager();
        final List<String> results = new ArrayList<>();
        manager.getTokenResult().subscribe(results::add);
        // An empty passport token is rejected, with the description token is required.
        manager.setToken(7L, "", "x");
        waitFor(() -> "".equals(DriverManager.getInstance().getDriver().getToken()));
        assertEquals("", DriverManager.getInstance().getDriver().getToken());
        // The kick-out is posted on the main looper one second later, so the listener has not been
        // called yet.
        assertTrue(kickOuts.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("token is required", kickOuts.get(0));
        // A rejected token emits nothing on getTokenResult.
        assertTrue(results.isEmpty());
    }

    @Test
    public void logoutAsksTheBackendOnlyWhenLoggedInAndResetsTheDriver() throws Exception {
        ILoginService service = ServiceLocator.getService(ILoginService.class);
        final List<Object> done = new ArrayList<>();
        // With no driver logged in, logout2 emits at once, so done already holds one item without
        // any waiting.
        service.logout2().subscribe(done::add);
        assertEquals(1, done.size());
        // Once the driver is logged in, logout2 goes to the backend and completes asynchronously,
        // hence the wait and the separate error list.
        DriverManager.getInstance().initDriver(new MtInfo("9", "mt-9", null), true);
        assertTrue(DriverManager.getInstance().getDriver().isLogin());
        final List<Throwable> errors = new ArrayList<>();
        service.logout2().subscribe(done::add, errors::add);
        waitFor(() -> done.size() == 2 || !errors.isEmpty());
        assertTrue(errors.isEmpty());
        assertFalse(DriverManager.getInstance().getDriver().isLogin());
        // kickOut hands the listener an empty description.
        service.kickOut();
        assertEquals("", kickOuts.get(kickOuts.size() - 1));
    }
}

/*
 * Boots the login module on a bare Robolectric application and checks its wiring. initModule,
 * reached through Magnet's service lookup, fills the PassportPlugins hooks and sets the passport
 * app name, and YodaPlugins fetches its call factory from the rest hook only when asked. A second
 * init leaves the first hooks in place. The file also checks that a passport kick-out logs the
 * driver out of DriverManager, how RestAdapterHookImpl maps each IPassPortConfig environment to a
 * network code, and that DriverPassPortInitializer refuses a null config. Tests that look up a
 * service call ContextHolder.init and Magnet.init first.
 */
package com.meituan.qcs.r.module.login;

import android.app.Application;

import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.android.moduleconfig.login.LoginConfigImpl;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.DriverPassPortAccountListener;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.login.ui.DriverPassPortInitializer;
import com.meituan.qcs.r.module.login.passport.impl.RestAdapterHookImpl;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.meituan.qcs.r.user.bean.MtInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's login module init (MApplication.initLogin) wires passport and yoda. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginModuleInitTest {

    @Test
    public void initModuleRegistersPassportHooksOnceAndBridgesThemToYoda() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        ILoginModule module = Magnet.getService(ILoginModule.class);
        module.initModule(app, new LoginConfigImpl());

        PassportPlugins plugins = PassportPlugins.getInstance();
        // The rest hook must be the module's own RestAdapterHookImpl, which Yoda's call factory
        // and the second-init check both read; the other four hooks only need to be set.
        assertTrue(plugins.restAdapterHook.get() instanceof RestAdapterHookImpl);
        assertNotNull(plugins.fingerPrintHook.get());
        assertNotNull(plugins.locationHook.get());
        assertNotNull(plugins.imageDownloadHook.get());
        assertNotNull(plugins.oAuthHook.get());
        // The passport UI takes its app name from the host app's app_name string.
        assertEquals(app.getString(R.string.app_name), PassportUIConfig.getAppName());
        // yoda asks passport's rest hook for its call factory at the time it needs one
        assertNotNull(YodaPlugins.getInstance().callFactoryPlugin.get().getCallFactory());

        // a second init (new module instance) keeps the first hooks
        Object first = plugins.restAdapterHook.get();
        Magnet.getService(ILoginModule.class).initModule(app, new LoginConfigImpl());
        assertSame(first, plugins.restAdapterHook.get());
    }

    @Test
    public void kickOutEndsTheDriverSession() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        // Before the kick-out, the driver must count as logged in, so that the kick-out is what
        // flips isLogin.
        DriverManager.getInstance().initDriver(new MtInfo("7", "mt-token-7", null), false);
        assertTrue(DriverManager.getInstance().getDriver().isLogin());
        new DriverPassPortAccountListener().accountKickOut("signed in elsewhere");
        assertFalse(DriverManager.getInstance().getDriver().isLogin());
    }

    /**
     * Builds a config in which only the environment varies; every other getter returns zero or
     * null, since getNetEnv reads only the environment here.
     */
    private static IPassPortConfig config(IPassPortConfig.Environment env) {
        return new IPassPortConfig() {
            public int getPartner() { return 0; }
            public int getAppId() { return 0; }
            public Environment getNetEnv() { return env; }
            public String getFingerPrint() { return null; }
            public String getLoginJoinKey() { return null; }
            public android.location.Location getLocation() { return null; }
            public int getCityId() { return 0; }
        };
    }

    @Test
    public void passportNetworkFollowsTheAppEnvironmentAndSetupNeedsItsInputs() {
        // The mapping checked here: RELEASE gives 1, STAGE gives 2, TEST and DEV both give 3, and
        // a null config falls back to 1, the release value.
        assertEquals(1, new RestAdapterHookImpl(config(IPassPortConfig.Environment.RELEASE)).getNetEnv());
        assertEquals(2, new RestAdapterHookImpl(config(IPassPortConfig.Environment.STAGE)).getNetEnv());
        assertEquals(3, new RestAdapterHookImpl(config(IPassPortConfig.Environment.TEST)).getNetEnv());
        assertEquals(3, new RestAdapterHookImpl(config(IPassPortConfig.Environment.DEV)).getNetEnv());
        assertEquals(1, new RestAdapterHookImpl(null).getNetEnv());
        try {
            // With a null config the initializer must throw IllegalArgumentException, and its
            // message must name IPassPortConfig.
            new DriverPassPortInitializer().init(RuntimeEnvironment.getApplication(), null, null);
            org.junit.Assert.fail("a missing config must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("IPassPortConfig"));
        }
    }
}

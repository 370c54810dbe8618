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

/** Job 2: the app's login module init (MApplication.initLogin) wires passport and yoda. */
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
        assertTrue(plugins.restAdapterHook.get() instanceof RestAdapterHookImpl);
        assertNotNull(plugins.fingerPrintHook.get());
        assertNotNull(plugins.locationHook.get());
        assertNotNull(plugins.imageDownloadHook.get());
        assertNotNull(plugins.oAuthHook.get());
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
        DriverManager.getInstance().initDriver(new MtInfo("7", "mt-token-7", null), false);
        assertTrue(DriverManager.getInstance().getDriver().isLogin());
        new DriverPassPortAccountListener().accountKickOut("signed in elsewhere");
        assertFalse(DriverManager.getInstance().getDriver().isLogin());
    }
}

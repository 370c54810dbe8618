/*
 * Checks that ServiceLocator gives back the implementations that ServiceLoader's table lists for
 * each interface once the app has started. It covers single lookups, lists of services and a
 * registration under the implementation's own package. Lookups that match nothing, whether by
 * unknown interface or unknown key, answer null. ServiceLoader's async load hands its result to a
 * callback, which the test waits for by idling the main looper.
 */
package com.meituan.qcs.magnet;

import android.os.Looper;

import com.meituan.qcs.r.android.moduleconfig.splash.SplashLifeObserverImpl;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.config.ILoginHook;
import com.meituan.qcs.r.module.login.impl.LoginRouterImpl;
import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;
import com.meituan.qcs.tenant.android.LoginHookImpl;
import com.sankuai.meituan.serviceloader.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Services come from ServiceLoader's table once the app has started. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class ServiceLocatorTest {

    @Test
    public void looksServicesUpInTheServiceLoaderTable() {
        assertTrue(ServiceLocator.getService(ILoginRouter.class) instanceof LoginRouterImpl);
        List<ISplashLifeObserver> observers = ServiceLocator.getServices(ISplashLifeObserver.class);
        // Exactly one observer is registered, and it is SplashLifeObserverImpl.
        assertTrue(observers.size() == 1 && observers.get(0) instanceof SplashLifeObserverImpl);
        // registered under the class's own package
        assertTrue(ServiceLocator.getService(ILoginHook.class) instanceof LoginHookImpl);
    }

    @Test
    public void answersNullForWhatIsNotRegistered() {
        // An interface with no entry in the table gives null rather than throwing.
        assertNull(ServiceLocator.getService(Runnable.class));
        // A key that matches no registration, the empty key included, also gives null.
        assertNull(ServiceLocator.get(ILoginRouter.class, "NoSuchKey"));
        assertNull(ServiceLocator.get(ILoginRouter.class, ""));
    }

    @Test
    public void handsAsyncLoadedServicesToTheCallback() throws Exception {
        // A one-element array lets the anonymous callback store its result; null means the
        // callback has not run yet.
        final List<?>[] loaded = {null};
        ServiceLoader.loadServicesAsync(ILoginRouter.class, null, new ServiceLoader.LoadCallback<ILoginRouter>() {
            @Override
            public void onServicesLoaded(List<ILoginRouter> services) {
                loaded[0] = services;
            }
        });
        // Polls up to 500 times, 10 ms apart, and idles the main looper each time in case the
        // callback is posted there.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the callback gets what was loaded",
                loaded[0] != null && loaded[0].size() == 1 && loaded[0].get(0) instanceof LoginRouterImpl);
    }
}

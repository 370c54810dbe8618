/*
 * Checks that Passport's client, built from the rest adapter hook found in PassportPlugins after
 * the login module is initialised, goes to the app-mock server only while mock is on. The first
 * test builds a Retrofit client from the hook's call factory and interceptors, appends a recording
 * interceptor, and sends one request three times: before registering, after registering a mock
 * URL, and after turning mock off. The second test calls QcsNVNetworkMockInterceptor directly
 * through a fake chain to see how it rewrites URLs. Mock state sits in the QcsNVAppMockManager
 * singleton and is stored in the background, so both tests poll with waitFor.
 */
package com.meituan.qcs.r.module.dev.core.network;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.meituan.passport.plugins.NetConfig;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.android.moduleconfig.login.LoginConfigImpl;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passport's requests, built with the app's rest adapter hook, go to the app-mock server while app mock is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockInterceptorJobTest {

    interface UserApi {
        @GET("user/info")
        Call<String> info(@Query("uid") String uid);
    }

    @Test
    public void passportRequestsGoToTheRegisteredMockServerOnlyWhileMockIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        Magnet.init(app, null);
        Magnet.getService(ILoginModule.class).initModule(app, new LoginConfigImpl());
        NetConfig hook = PassportPlugins.getInstance().restAdapterHook.get();

        // passport builds its client from the hook: its call factory, its interceptors
        final List<String> sent = new ArrayList<>();
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl("https://passport.example/api/").callFactory(hook.getCallFactory());
        // The hook's interceptors are added before the recording one, so the recorder sees the URL
        // after any redirect.
        for (Interceptor interceptor : hook.addInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        UserApi api = builder.addInterceptor(chain -> {
            // Entries 0, 1 and 2 of sent belong to the three calls in order.
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        }).build().create(UserApi.class);

        api.info("7").execute();
        assertTrue(sent.get(0), sent.get(0).startsWith("https://passport.example/api/user/info?uid=7"));

        QcsNVAppMockManager manager = QcsNVAppMockManager.getIns();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.scanCodeRegisterMock("http://127.0.0.1:9/register?device=d1", activity);
        waitFor(manager::isMockEnabled);
        api.info("7").execute();
        assertTrue(sent.get(1), sent.get(1).startsWith("http://127.0.0.1:9/api/user/info?uid=7"));

        // Turning mock off is also stored in the background, so the test waits for it before the
        // third call.
        manager.enableMock(false);
        waitFor(() -> !manager.isMockEnabled());
        api.info("7").execute();
        assertTrue(sent.get(2), sent.get(2).startsWith("https://passport.example/api/user/info?uid=7"));
    }

    @Test
    public void theRedirectKeepsTheEncodedPathAndQueryAndGivesAnEmptyPathSlash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        QcsNVAppMockManager manager = QcsNVAppMockManager.getIns();
        manager.enableMock(true);
        waitFor(manager::isMockEnabled);
        // A trailing slash is stripped so that adding a path to base does not produce a double
        // slash.
        String base = manager.getMockUrl().replaceAll("/$", "");
        QcsNVNetworkMockInterceptor interceptor = new QcsNVNetworkMockInterceptor();

        // Percent escapes pass through unchanged ("%2F", "%20", "%26"), so the path and query are
        // not decoded and built again.
        assertEquals(base + "/a%2Fb/c?q=x%20y&k=%26", sentUrl(interceptor, "https://api.example/a%2Fb/c?q=x%20y&k=%26"));
        // A URL without a path gets "/" as its path on the mock host.
        assertEquals(base + "/", sentUrl(interceptor, "https://api.example"));
        // A non-HTTP URL such as mailto passes through untouched.
        assertEquals("mailto:someone", sentUrl(interceptor, "mailto:someone"));
    }

    /** The mock switch is stored in the background. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 150 passes of 20 ms, about three seconds; no failure on timeout, so the asserts
        // after each call decide.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The fake chain returns the built request and records whatever URL reaches proceed, then
     * returns null; the result of intercept is ignored. If the interceptor never calls proceed,
     * this returns null.
     */
    private static String sentUrl(Interceptor interceptor, String url) throws Exception {
        final Request request = new Request.Builder().url(url).build();
        final String[] sent = new String[1];
        interceptor.intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public com.sankuai.meituan.retrofit2.raw.RawResponse proceed(Request next) {
                sent[0] = next.url();
                return null;
            }
        });
        return sent[0];
    }
}

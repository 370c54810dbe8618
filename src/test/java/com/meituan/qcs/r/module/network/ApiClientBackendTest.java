/*
 * Sends real calls through ApiClient and the Retrofit proxies it creates, which return RxJava
 * observables, and checks what comes back. The cases are a setToken session, an error turned into
 * ApiException through ApiCallback, an empty logout and a not-found answer. Each test needs
 * ContextHolder set first. tearDown puts back the production base URL and resets the client, so a
 * base URL changed in one test is not kept in the cached client.
 */
package com.meituan.qcs.r.module.network;

import android.app.Application;

import com.meituan.qcs.r.module.login.network.api.IAuthService;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.r.module.toolkit.ContextHolder;
import com.sankuai.meituan.retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's API client reaching the backend stand-in through the Retrofit fork's proxies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientBackendTest {

    /**
     * Declares a GET on a path the server does not serve, used to provoke a not-found answer.
     */
    interface Missing {
        @com.sankuai.meituan.retrofit2.http.GET("no/such/path")
        Observable<Object> call();
    }

    @Before
    public void setUp() {
        ContextHolder.init((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        QcsRetrofitFactory.setBaseUrl("https://api.prod.example/r/api/");
        // reset drops the built client so the next create reads the base URL again.
        ApiClient.getInstance().reset();
    }

    @Test
    public void setTokenAnswersASessionDerivedFromTheFormFields() {
        IAuthService auth = ApiClient.getApi().create(IAuthService.class);
        // toBlocking().first() waits for the single response, so no looper is needed.
        Response<String> a = auth.setTokenCall("mt-token", "dev-1", 1).toBlocking().first();
        Response<String> b = auth.setTokenCall("mt-token", "dev-2", 1).toBlocking().first();
        assertEquals(200, a.code());
        assertTrue(a.body().startsWith("s"));
        assertEquals(25, a.body().length());
        // The session depends on the form fields: only the device id differs between a and b, and
        // their bodies differ, while repeating a's fields gives a's body again.
        assertNotEquals(a.body(), b.body());
        assertEquals(a.body(), auth.setTokenCall("mt-token", "dev-1", 1).toBlocking().first().body());
    }

    @Test
    public void backendErrorsReachTheCallbackAsApiException() {
        final AtomicReference<ApiException> failure = new AtomicReference<>();
        // An empty token gets a 400 answer, which ApiCallback turns into onFailed with code and
        // message; failure is read right after subscribe, so the callback must have run before
        // subscribe returned.
        ApiClient.getInstance().create(IAuthService.class).setTokenCall("", "dev-1", 1).subscribe(new ApiCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> data) {
            }

            @Override
            public void onFailed(ApiException exception) {
                failure.set(exception);
            }
        });
        assertEquals(400, failure.get().code);
        assertEquals("token is required", failure.get().msg);
    }

    @Test
    public void logoutGivesNoDataAndAnUnknownPathIsNotFound() {
        TestSubscriber<Object> logout = new TestSubscriber<>();
        ApiClient.getInstance().create(IAuthService.class).logout().subscribe(logout);
        logout.assertNoErrors();
        // Logout emits one null item and no error.
        assertNull(logout.getOnNextEvents().get(0));
        QcsRetrofitFactory.setBaseUrl("http://api.dev.example/r/api/");
        // The client is reset so the new base URL takes effect.
        ApiClient.getInstance().reset();
        TestSubscriber<Object> missing = new TestSubscriber<>();
        ApiClient.getInstance().create(Missing.class).call().subscribe(missing);
        // An unknown path reaches the subscriber as HttpException, not as ApiException.
        missing.assertError(com.sankuai.meituan.retrofit2.HttpException.class);
    }
}

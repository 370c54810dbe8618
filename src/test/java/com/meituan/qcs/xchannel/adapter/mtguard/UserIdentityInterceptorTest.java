/*
 * Calls UserIdentityInterceptor.intercept directly on built requests, with no chain. A GET gets a
 * siua identity header and mtgsig-version 1, and its URL gains a _sig query parameter while its
 * other headers stay. A second query gets a different signature but the same identity. A POST
 * carries the identity with its URL unchanged.
 */
package com.meituan.qcs.xchannel.adapter.mtguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Long-link requests get the user identity header; GET requests are also signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserIdentityInterceptorTest {

    @Test
    public void getIsSignedAndEveryRequestCarriesTheIdentity() {
        Application app = RuntimeEnvironment.getApplication();
        // Built with the application as its context.
        UserIdentityInterceptor interceptor = new UserIdentityInterceptor(app);

        Request get = new Request.Builder().url("https://ws.example/c/topics?id=7").header("User-Agent", "qcs").build();
        Request signed = interceptor.intercept(get);
        String identity = signed.header("siua");
        assertFalse(identity.isEmpty());
        // The signature is appended as _sig after the existing id parameter.
        assertTrue(signed.url().toString().startsWith("https://ws.example/c/topics?id=7&_sig="));
        assertEquals("1", signed.header("mtgsig-version"));
        // Headers already on the request are kept.
        assertEquals("qcs", signed.header("User-Agent"));

        // another query gives another signature, the identity stays
        Request other = interceptor.intercept(new Request.Builder().url("https://ws.example/c/topics?id=8").header("User-Agent", "qcs").build());
        // Only the id differs, 7 against 8, yet the signatures differ, so the query feeds the
        // signature.
        assertNotEquals(signed.url().queryParameter("_sig"), other.url().queryParameter("_sig"));
        assertEquals(identity, other.header("siua"));

        Request post = new Request.Builder().url("https://ws.example/c/publish")
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
        Request posted = interceptor.intercept(post);
        assertEquals(identity, posted.header("siua"));
        // The POST URL gains no _sig parameter.
        assertEquals("https://ws.example/c/publish", posted.url().toString());
    }
}

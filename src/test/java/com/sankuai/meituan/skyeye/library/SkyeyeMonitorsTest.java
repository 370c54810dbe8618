/*
 * Drives the monitors with hand-built interceptor chains and reads what they send from the
 * reporter's recorded list. The network monitor puts the current belong value on the outgoing
 * request as a header, reports success, and on a timeout reports and then rethrows. The
 * protocol-jump monitor reports events and errors that ArbiterHook dispatches to its listeners.
 * The legacy OkHttp image interceptor records each body's size and subtype by URL, and passes a
 * network failure on. Each test first applies a MonitorConfig that turns on the modules it uses.
 */
package com.sankuai.meituan.skyeye.library;

import com.sankuai.meituan.retrofit2.Header;
import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;
import com.sankuai.meituan.skyeye.library.image.ImageSizeCache;
import com.sankuai.meituan.skyeye.library.image.interceptor.LegacyImageDownloadInterceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.SocketTimeoutException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkyeyeMonitorsTest {
    /**
     * Newest recorded line; throws if nothing has been reported yet.
     */
    private static String lastReport() {
        List<String> r = SkyEyeReporter.getReports();
        return r.get(r.size() - 1);
    }

    @Test
    public void networkMonitorTagsRequestsAndReportsSuccessAndTimeout() throws Exception {
        // The modules must be on in the config before the monitors run.
        MonitorConfig.getInstance().apply("{\"modules\":{\"network_request\":true,\"protocol_jump\":true,\"image_download\":true}}");
        SkyeyeMonitor.setBelong("OrderActivity");
        // One-element arrays let the anonymous chain write what it saw and let the test switch it
        // to timing out.
        final Request[] seen = {null};
        final boolean[] timeout = {false};
        Interceptor.Chain chain = new Interceptor.Chain() {
            // request() builds a new request on each call; proceed sees the request the monitor
            // passes on, which is the one checked for the header.
            @Override public Request request() { return new Request.Builder().url("http://127.0.0.1/api/a").method("GET").build(); }
            @Override public RawResponse proceed(Request r) throws java.io.IOException {
                seen[0] = r;
                // The same chain serves both passes; this flag turns the second into a timeout.
                if (timeout[0]) {
                    throw new SocketTimeoutException("slow");
                }
                // A minimal 200 response whose headers and body are null.
                return new RawResponse() {
                    @Override public String url() { return r.url(); }
                    @Override public int code() { return 200; }
                    @Override public String reason() { return "OK"; }
                    @Override public List<com.sankuai.meituan.retrofit2.Header> headers() { return null; }
                    @Override public com.sankuai.meituan.retrofit2.ResponseBody body() { return null; }
                };
            }
        };
        new NetworkRequestMonitor().intercept(chain);
        assertEquals("OrderActivity", seen[0].header("request-belong"));
        assertTrue(lastReport(), lastReport().startsWith("sdk_skyeye/network_request/skyeye_network_request_success"));
        timeout[0] = true;
        try {
            // The monitor must report the timeout and still throw the same SocketTimeoutException.
            new NetworkRequestMonitor().intercept(chain);
            fail("the timeout must reach the caller");
        } catch (SocketTimeoutException expected) {
            assertTrue(lastReport().startsWith("sdk_skyeye/network_request/skyeye_network_request_timeout 网络监控-网络超时"));
        }

        ProtocolJumpMonitor jump = new ProtocolJumpMonitor();
        // The monitor hears dispatched events only after it is added as a listener.
        ArbiterHook.addListener(jump);
        ArbiterHook.dispatchEvent("OrderActivity", "OnCreate", true);
        assertTrue(lastReport().startsWith("sdk_skyeye/protocol_jump/skyeye_protocol_jump_success"));
        // An error dispatch is reported under the protocol_jump other event.
        ArbiterHook.dispatchError("NORMAL-404", new IllegalStateException("no page"), new Bundle());
        assertTrue(lastReport(), lastReport().startsWith("sdk_skyeye/protocol_jump/skyeye_protocol_jump_other"));
    }

    @Test
    public void legacyImageInterceptorRecordsSizeAndSubtypeByUrl() throws Exception {
        MonitorConfig.getInstance().apply("{\"modules\":{\"image_download\":true}}");
        // The body is 1234 bytes of image/gif.
        final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url("http://127.0.0.1/i/a.gif").build();
        final Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("image/gif"), new byte[1234])).build();
        new LegacyImageDownloadInterceptor().intercept(new com.squareup.okhttp.Interceptor.Chain() {
            @Override public com.squareup.okhttp.Request request() { return request; }
            @Override public Response proceed(com.squareup.okhttp.Request r) { return response; }
            @Override public com.squareup.okhttp.Connection connection() { return null; }
        });
        // The size is the body's length and the type is the media subtype, both cached under the
        // request URL.
        assertEquals(1234, ImageSizeCache.getSize("http://127.0.0.1/i/a.gif"));
        assertEquals("gif", ImageSizeCache.getType("http://127.0.0.1/i/a.gif"));
    }

    @Test
    public void legacyImageInterceptorPassesOnTheNetworkFailure() throws Exception {
        // When proceed throws, the interceptor has no response to record and must let the
        // exception through unchanged.
        MonitorConfig.getInstance().apply("{\"modules\":{\"image_download\":true}}");
        final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url("http://127.0.0.1/i/b.png").build();
        try {
            new LegacyImageDownloadInterceptor().intercept(new com.squareup.okhttp.Interceptor.Chain() {
                @Override public com.squareup.okhttp.Request request() { return request; }
                @Override public Response proceed(com.squareup.okhttp.Request r) throws java.io.IOException { throw new SocketTimeoutException("slow"); }
                @Override public com.squareup.okhttp.Connection connection() { return null; }
            });
            fail("the timeout must reach the caller");
        } catch (SocketTimeoutException expected) {
        }
    }
}

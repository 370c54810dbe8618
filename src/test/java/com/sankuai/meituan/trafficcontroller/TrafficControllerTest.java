/*
 * Checks the request throttle driven by a pushed config: a rule with a path and an interval of
 * 60000 ms makes the interceptor let the first matching request through and refuse the next one
 * inside the interval with TooFrequentException, passing the refused URL to each listener. URLs
 * outside the configured path pass every time. A later push that is not JSON is expected to drop
 * the rule, so the throttled path passes again.
 */
package com.sankuai.meituan.trafficcontroller;

import static org.junit.Assert.*;
import com.meituan.android.common.horn.Horn;
import com.sankuai.meituan.retrofit2.*;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.trafficcontroller.exception.TooFrequentException;
import java.util.*;
import org.junit.Test;

public class TrafficControllerTest {
    /**
     * The chain returns the given answer unchanged, so a passed request gives back exactly what
     * was supplied here.
     */
    private static RawResponse call(Interceptor interceptor, String url, RawResponse answer) throws Exception {
        final Request request = new Request.Builder().url(url).method("GET").build();
        return interceptor.intercept(new Interceptor.Chain() {
            @Override public Request request() { return request; }
            @Override public RawResponse proceed(Request r) { return answer; }
        });
    }

    @Test
    public void hornSettingThrottlesMatchingPathsUntilResetByBadConfig() throws Exception {
        TrafficController controller = TrafficController.getInstance();
        List<String> refused = new ArrayList<>();
        // Each refused request's URL is added to the list.
        controller.addListener(refused::add);
        controller.init(null, new TrafficController.TrafficParams() {
            @Override public String getChannel() { return "test"; }
            @Override public long getCi() { return 1; }
        });
        Horn.push("traffic_controller", "{\"trafficSetting\":[{\"path\":\"/api/order\",\"timeInterval\":60000}]}");
        Interceptor interceptor = controller.getInterceptor();

        // The first request under /api/order passes and its null answer comes back.
        assertSame(null, call(interceptor, "http://127.0.0.1/api/order/list", null));
        try {
            // The query differs but the path is under /api/order, so within 60 s it is refused.
            call(interceptor, "http://127.0.0.1/api/order/list?p=2", null);
            fail("second request inside the interval must be refused");
        } catch (TooFrequentException expected) {
            assertEquals("[http://127.0.0.1/api/order/list?p=2]", refused.toString());
        }
        // /api/user has no rule, so two calls in a row both pass.
        call(interceptor, "http://127.0.0.1/api/user", null);
        call(interceptor, "http://127.0.0.1/api/user", null);

        Horn.push("traffic_controller", "not json");
        // After the unparsable push the rule is gone and the path passes again inside the
        // interval.
        call(interceptor, "http://127.0.0.1/api/order/list", null);
    }
}

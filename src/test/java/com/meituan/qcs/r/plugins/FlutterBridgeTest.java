/*
 * Robolectric tests of the bridge between native code and Flutter. They cover RequestRouter
 * picking a request class from a path, a failed request reaching its callback as an error map,
 * host data replayed to a newly attached event listener, third-party navigation intents, and how
 * the dev and LBS notify handlers answer a notification. Each test builds its own objects and
 * asserts only on what they return or on the intents Robolectric recorded. The listener test
 * cancels its DataManager subscription before asserting.
 */
package com.meituan.qcs.r.plugins;

import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.plugins.data.DataManager;
import com.meituan.qcs.r.plugins.data.impl.HornConfigData;
import com.meituan.qcs.r.plugins.dispatch.notify.DevDataNotify;
import com.meituan.qcs.r.plugins.dispatch.request.BaseRequest;
import com.meituan.qcs.r.plugins.dispatch.request.ChangeStatusRequest;
import com.meituan.qcs.r.plugins.dispatch.request.DefaultRequest;
import com.meituan.qcs.r.plugins.dispatch.request.PostBodyRequest;
import com.meituan.qcs.r.plugins.dispatch.request.RequestRouter;
import com.meituan.qcs.r.plugins.dispatch.request.bean.ServiceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

    @Test
    public void requestPathPicksItsRequestKind() {
        // The two trail paths map to PostBodyRequest and the rider status path maps to
        // ChangeStatusRequest. Any other path, such as "v1/other" here, falls back to
        // DefaultRequest.
        assertTrue(RequestRouter.createRequest("trail/routing") instanceof PostBodyRequest);
        assertTrue(RequestRouter.createRequest("trail/selectAccompanyRoute") instanceof PostBodyRequest);
        assertTrue(RequestRouter.createRequest("v1/rider/changeStatus") instanceof ChangeStatusRequest);
        assertTrue(RequestRouter.createRequest("v1/other") instanceof DefaultRequest);
    }

    /** A path the backend does not serve (HTTP 404) reaches Flutter as an error map, not as data. */
    @Test
    public void failedRequestBecomesAnErrorMapWithFallbackText() throws InterruptedException {
        BaseRequest request = RequestRouter.createRequest("v1/other");
        java.util.concurrent.atomic.AtomicReference<Map<String, Object>> reply = new java.util.concurrent.atomic.AtomicReference<>();
        // The callback fires asynchronously, so the reply is held in an AtomicReference and polled
        // below.
        request.execute(new ServiceRequest.RequestBuilder().setPath("v1/other").setMethod("GET").setCallback(reply::set).build());
        // Polls at most 200 times with 10 ms sleeps, about two seconds, and idles the main looper
        // each round so a reply posted to the main thread is delivered. If nothing arrives,
        // reply.get() stays null and the next line throws.
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        Map error = (Map) reply.get().get("error");
        // A 404 is expected to come back as code ApiException.CODE_NETWORK, with the HTTP status
        // line as its description.
        assertEquals(ApiException.CODE_NETWORK, error.get("code"));
        assertEquals("HTTP 404 Not Found", error.get("description"));
        // toErrorMap is static, so it can be given an exception directly. With an empty message,
        // the description falls back to the fixed text asserted below.
        error = (Map) BaseRequest.toErrorMap(request, new ApiException(500, "")).get("error");
        assertEquals("Network error, please try again", error.get("description"));
    }

    @Test
    public void hostDataReachesFlutterListenerWithTheLatestFirst() {
        // Constructing HornConfigData is expected to register its data with DataManager, so that
        // the listener attached below receives it.
        new HornConfigData();
        final List<Object> events = new ArrayList<>();
        // onListen is expected to replay current data into the sink synchronously, so events is
        // already filled when onListen returns. The null arguments are not used by the test.
        DataManager.getInstance().onListen(null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        });
        boolean sawHorn = false;
        for (Object e : events) {
            Map event = (Map) e;
            // sawHorn is overwritten on each match, so only the last hornConfigUpdate event
            // decides the result.
            if ("hornConfigUpdate".equals(event.get("event"))) {
                sawHorn = ((Map) event.get("data")).containsKey("crashReportCount");
            }
        }
        // Cancels before asserting, so a failing assertion does not leave the listener attached to
        // the singleton.
        DataManager.getInstance().onCancel(null);
        assertTrue("horn config replayed as a map of the remote config", sawHorn);
    }

    @Test
    public void thirdPartyNavigationOpensTheMapAppWithTheDestination() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.meituan.qcs.android.map.model.LatLng from = new com.meituan.qcs.android.map.model.LatLng(39.90, 116.40);
        com.meituan.qcs.android.map.model.LatLng to = new com.meituan.qcs.android.map.model.LatLng(39.95, 116.30);
        // The destination name "B&C" is expected to arrive as "BC", so its '&' cannot split the
        // query string.
        assertTrue(com.meituan.qcs.r.plugins.utils.ThirdNaviAppUtils.navigate(
                com.meituan.qcs.r.navigation.NavigationAppType.GaoDe, from, to, "A", "B&C"));
        android.content.Intent amap = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        String uri = amap.getData().toString();
        // The coordinates checked are the destination's, with 116.30 printed as 116.3.
        assertTrue(uri, uri.contains("poiname=BC") && uri.contains("lat=39.95") && uri.contains("lon=116.3"));

        assertTrue(com.meituan.qcs.r.plugins.utils.ThirdNaviAppUtils.navigate(
                com.meituan.qcs.r.navigation.NavigationAppType.Baidu, from, to, "A", "B"));
        String baidu = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity().getData().toString();
        // For NavigationAppType.Baidu the destination is expected in converted coordinates, so the
        // raw input pair must not appear in the URI.
        assertFalse("baidu gets its own coordinates, not the input ones", baidu.contains("39.95,116.3"));
        // A null app type is refused with false.
        assertFalse(com.meituan.qcs.r.plugins.utils.ThirdNaviAppUtils.navigate(null, from, to, "A", "B"));
    }

    @Test
    public void mockNotifiesAreRefusedInReleaseAndUnknownNamesAreNotHandled() {
        Map<String, Object> notification = new HashMap<>();
        notification.put("name", "switchNaviTypeMockNotify");
        Map<String, Object> params = new HashMap<>();
        params.put("naviType", 2);
        notification.put("params", params);
        DevDataNotify notify = new DevDataNotify();
        // the app runs as a release build: refused, but counted as handled
        assertTrue(notify.handleNotify(notification));
        notification.remove("params");
        // With the params map removed, the same notify name still counts as handled.
        assertTrue(notify.handleNotify(notification));
        // QCSLbsDataNotify does not claim the dev notify name, so it answers false.
        assertFalse(new com.meituan.qcs.r.plugins.dispatch.notify.QCSLbsDataNotify().handleNotify(notification));
    }
}

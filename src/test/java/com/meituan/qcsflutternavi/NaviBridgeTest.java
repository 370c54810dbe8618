/*
 * Calls NaviBridge's static parsers directly with maps and JSON strings, covering provider lookup,
 * route requests and view options. Each parser takes either a Map or a JSON string. Unreadable or
 * unknown input yields -1, null or an unset field, and the parser still returns.
 */
package com.meituan.qcsflutternavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.qcsflutternavi.info.RouteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** How the Dart side's navigation arguments are read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviBridgeTest {

    @Test
    public void providersAndRouteRequestsAreReadFromMapsOrJson() {
        assertEquals(NaviView.TYPE_TENCENT, NaviBridge.getMapType(Collections.singletonMap("provider", 2)));
        assertEquals(NaviView.TYPE_AMAP, NaviBridge.getMapType("{\"provider\":\"AMap\"}"));
        // An unknown provider number and a null argument both give -1.
        assertEquals(-1, NaviBridge.getMapType(Collections.singletonMap("provider", 9)));
        assertEquals(-1, NaviBridge.getMapType(null));

        // The end point's latitude is a string, yet the endpoints still count as valid. The via
        // point without coordinates is dropped, leaving one of two.
        RouteRequest r = NaviBridge.parseRouteRequest("{\"startPoint\":{\"latitude\":31.2,\"longitude\":121.4},"
                + "\"endPoint\":{\"latitude\":\"31.3\",\"longitude\":121.5,\"poiId\":\"p9\"},\"pickSendType\":2,"
                + "\"viaPoints\":[{\"latitude\":31.25,\"longitude\":121.45},{\"name\":\"no coordinates\"}],\"isFilterFerry\":true}");
        assertTrue(r.hasValidEndpoints());
        assertEquals("p9", r.endPoint.poiId);
        assertEquals(NaviScene.SEND, r.pickSendType);
        assertEquals(1, r.viaPoints.size());
        assertTrue(r.isFilterFerry);
        assertFalse(r.isChooseRoute);

        // A start point with only a latitude and no end point still parses, but hasValidEndpoints
        // is false.
        RouteRequest noEnd = NaviBridge.parseRouteRequest(Collections.singletonMap("startPoint", Collections.singletonMap("latitude", 1.0)));
        assertFalse(noEnd.hasValidEndpoints());
        assertNull(NaviBridge.parseRouteRequest("not json"));
    }

    @Test
    public void optionsKeepUnsetValuesAndRejectUnknownModes() {
        NaviOptions o = NaviBridge.parseOptions("{\"naviMode\":2,\"dayNightMode\":1,\"isAutoZoomLevelEnable\":false}");
        assertEquals(NaviConstants.NaviMode.MODE_2D_REMAINING, o.naviMode);
        assertEquals(1, o.dayNightMode);
        assertEquals(Boolean.FALSE, o.isAutoZoomLevelEnable);
        // Keys absent from the JSON stay null for Boolean fields and -1 for autoLockCarDelayTime,
        // which keeps unset apart from false or zero.
        assertNull(o.isCrossImageViewEnabled);
        assertEquals(-1, o.autoLockCarDelayTime);
        // naviMode 7 matches no mode and leaves the field null rather than taking a default.
        assertNull(NaviBridge.parseOptions("{\"naviMode\":7}").naviMode);
    }
}

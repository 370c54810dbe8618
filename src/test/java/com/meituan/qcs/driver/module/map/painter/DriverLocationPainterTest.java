/*
 * Checks DriverLocationPainter over an InnerMapView. Fixes sent before enableLocation are dropped.
 * enableLocation sets the map's MyLocationStyle to a white stroke, a translucent white fill and an
 * icon bitmap. While enabled, fixes pass to the map except one at (0, 0), and after
 * disableLocation they are dropped again. view.onCreate runs before getMap so the map exists.
 */
package com.meituan.qcs.driver.module.map.painter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.InnerMapView;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The driver's position drawn on the my-location layer of a map view over the in-house SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverLocationPainterTest {

    /**
     * Builds a "gps" location with only latitude and longitude set.
     */
    private static QcsLocation fix(double lat, double lng) {
        QcsLocation l = new QcsLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    @Test
    public void enabledPainterStylesTheLayerAndForwardsFixesWithCoordinates() {
        InnerMapView view = new InnerMapView(RuntimeEnvironment.getApplication());
        view.onCreate(null);
        QcsMap map = view.getMap();
        MTMap sdkMap = map.getOriginalObj();
        DriverLocationPainter painter = new DriverLocationPainter(RuntimeEnvironment.getApplication(), map, null);
        painter.updateLocation(fix(31.2, 121.4));
        assertNull("nothing is drawn before enabling", map.getCurrentLocation());

        painter.enableLocation();
        MyLocationStyle style = sdkMap.getMyLocationStyle();
        assertEquals(Color.WHITE, style.getStrokeColor());
        // Alpha 0x50 over white gives the translucent white fill of the accuracy circle.
        assertEquals(0x50FFFFFF, style.getRadiusFillColor());
        assertNotNull(style.getMyLocationIcon().getBitmap());

        QcsLocation fix = fix(31.25, 121.45);
        painter.updateLocation(fix);
        // The (0, 0) fix is not passed on, so the map keeps the earlier fix, checked by identity.
        painter.updateLocation(fix(0, 0));
        assertSame(fix, map.getCurrentLocation());

        painter.disableLocation();
        painter.updateLocation(fix(31.3, 121.5));
        assertSame("a disabled layer takes no more fixes", fix, map.getCurrentLocation());
    }
}

package com.meituan.qcs.driver.module.map.painter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.location.Location;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.interfaces.LocationSource;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.MyLocationStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The driver's position drawn on a map's my-location layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverLocationPainterTest {

    /** A map that keeps what the painter sets and takes positions like a map's location layer. */
    private static final class RecordingMap implements QcsMap {
        LocationSource source;
        boolean myLocationEnabled;
        MyLocationStyle style;
        final List<Location> drawn = new ArrayList<>();

        @Override
        public void setCustomMapStylePath(String stylePath) {
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            myLocationEnabled = enabled;
        }

        @Override
        public void clear() {
        }

        @Override
        public void setLocationSource(LocationSource locationSource) {
            source = locationSource;
            locationSource.setListener(drawn::add);
        }

        @Override
        public void setMyLocationStyle(MyLocationStyle s) {
            style = s;
        }
    }

    private static QcsLocation fix(double lat, double lng) {
        QcsLocation l = new QcsLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    @Test
    public void enabledPainterStylesTheLayerAndForwardsFixesWithCoordinates() {
        RecordingMap map = new RecordingMap();
        DriverLocationPainter painter = new DriverLocationPainter(RuntimeEnvironment.getApplication(), map, null);
        painter.updateLocation(fix(31.2, 121.4));
        assertTrue("nothing is drawn before enabling", map.drawn.isEmpty());

        painter.enableLocation();
        assertTrue(map.myLocationEnabled);
        assertEquals(Color.WHITE, map.style.getStrokeColor());
        assertEquals(0x50FFFFFF, map.style.getRadiusFillColor());
        assertNotNull(map.style.getMyLocationIcon().getBitmap());
        LocationSource first = map.source;
        painter.enableLocation();
        assertSame("re-enabling reuses the source", first, map.source);

        QcsLocation fix = fix(31.25, 121.45);
        painter.updateLocation(fix);
        painter.updateLocation(fix(0, 0));
        assertEquals(1, map.drawn.size());
        assertSame(fix, map.drawn.get(0));

        painter.disableLocation();
        assertFalse(map.myLocationEnabled);
        map.source.clearListener();
        painter.updateLocation(fix(31.3, 121.5));
        assertEquals(1, map.drawn.size());
    }
}

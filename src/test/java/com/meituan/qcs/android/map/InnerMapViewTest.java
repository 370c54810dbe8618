/*
 * Exercises the in-house map views and the QcsMap they return. It covers camera moves and
 * animations reported to plain, typed and status listeners, and markers and polylines counted on
 * the SDK map's element list. It also covers gesture callbacks reaching both a set and an added
 * listener, and what is left after the view is destroyed. The small listener classes record each
 * callback as a string, so the tests can compare exact content and order. The map implementation's
 * static zoom field and its underlying SDK map object are read directly.
 */
package com.meituan.qcs.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.android.map.factory.CameraUpdateFactory;
import com.meituan.qcs.android.map.interfaces.CameraChangeExtraListener;
import com.meituan.qcs.android.map.interfaces.CameraChangeGestureListener;
import com.meituan.qcs.android.map.interfaces.MapGestureListener;
import com.meituan.qcs.android.map.interfaces.MarkerOverlay;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.meituanadapter.mapsdk.MeituanMapImpl;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.MTMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Map views over the in-house map SDK and the QcsMap they give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InnerMapViewTest {

    /**
     * Records a plain camera listener's calls as "change <target> z<zoom>" and "finish z<zoom>",
     * for comparing the order of events.
     */
    static final class Camera implements QcsMap.CameraChangeListener {
        final List<String> seen = new ArrayList<>();

        public void onCameraChange(CameraPosition2 p) {
            seen.add("change " + p.target + " z" + p.zoom);
        }

        public void onCameraChangeFinish(CameraPosition2 p) {
            seen.add("finish z" + p.zoom);
        }
    }

    /**
     * Registered next to the plain listeners to show that the plain callback path leaves this
     * listener type out.
     */
    static final class ExtraCamera implements CameraChangeExtraListener {
        final List<String> seen = new ArrayList<>();

        public void onCameraChange(CameraPosition2 p) {
            seen.add("change");
        }

        public void onCameraChangeFinish(CameraPosition2 p) {
            seen.add("finish");
        }
    }

    /**
     * Keeps start flags apart from the change and finish strings, so a test can check on its own
     * whether each move began from a gesture.
     */
    static final class Status implements QcsMap.MapStatusChangeListener {
        final List<String> seen = new ArrayList<>();
        final List<Boolean> starts = new ArrayList<>();

        public void onMapStatusChangeStart(boolean gesture) {
            starts.add(gesture);
        }

        public void onMapStatusChange(CameraPosition2 p, boolean gesture) {
            seen.add("change z" + p.zoom + " " + gesture);
        }

        public void onMapStatusChangeFinish(CameraPosition2 p, boolean gesture) {
            seen.add("finish " + gesture);
        }
    }

    /**
     * Records only down, single tap and stable. The other callbacks record nothing and return
     * false. The list comes from outside so that two instances can be compared.
     */
    static final class Gestures implements MapGestureListener {
        final List<String> seen;

        Gestures(List<String> seen) {
            this.seen = seen;
        }

        public boolean onDoubleTap(float x, float y) { return false; }
        public boolean onSingleTap(float x, float y) { seen.add("tap " + x + "," + y); return false; }
        public boolean onFling(float x, float y) { return false; }
        public boolean onScroll(float x, float y) { return false; }
        public boolean onLongPress(float x, float y) { return false; }
        public boolean onDown(float x, float y) { seen.add("down"); return false; }
        public boolean onUp(float x, float y) { return false; }
        public void onMapStable() { seen.add("stable"); }
    }

    @Test
    public void textureMapViewGivesAMapWhoseCameraMovesAndTellsItsListeners() {
        InnerTextureMapView view = new InnerTextureMapView(RuntimeEnvironment.getApplication());
        final List<String> loaded = new ArrayList<>();
        // The map is obtained and a loaded listener set before onCreate. The single "loaded" entry
        // checked later shows it was called once.
        QcsMap map = view.getMap();
        map.setOnMapLoadedListener(() -> loaded.add("loaded"));
        view.onCreate(null);
        Camera single = new Camera();
        Camera added = new Camera();
        ExtraCamera extra = new ExtraCamera();
        map.setOnCameraChangeListener(single);
        map.addOnCameraChangeListener(added);
        map.addOnCameraChangeListener(extra);

        // moveCamera changes only the target and keeps zoom 3. The animateCamera request for zoom
        // 30 is reported as 20.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(31.2, 121.4)));
        map.animateCamera(CameraUpdateFactory.zoomTo(30f));

        assertEquals(Arrays.asList("loaded"), loaded);
        // Each camera change gives one change call, then one finish call. Both the set listener
        // and the added listener see the same sequence.
        assertEquals(Arrays.asList("change lat/lng: (31.2,121.4) z3.0", "finish z3.0",
                "change lat/lng: (31.2,121.4) z20.0", "finish z20.0"), single.seen);
        assertEquals(single.seen, added.seen);
        assertTrue("extra listeners are skipped by the plain callbacks", extra.seen.isEmpty());
        // The field is static, so it is one value for the whole class: the last applied zoom, 20
        // here.
        assertEquals(20f, MeituanMapImpl.zoom, 0f);
        assertEquals(new LatLng(31.2, 121.4), map.getMapCenter());
    }

    @Test
    public void elementsGestureListenersAndDestroyedMap() {
        InnerMapView view = new InnerMapView(RuntimeEnvironment.getApplication());
        // The cast reaches the concrete implementation, whose getOriginalObj gives the SDK map
        // that holds the element list.
        MeituanMapImpl map = (MeituanMapImpl) view.getMap();
        MTMap sdk = map.getOriginalObj();

        MarkerOverlay a = map.addMarker(new MarkerOptions().position(new LatLng(1, 2)));
        map.addMarker(new MarkerOptions().position(new LatLng(3, 4)));
        // A one-point polyline returns null and adds nothing. The count below is therefore two
        // markers plus one two-point line, which makes 3.
        assertNull("a polyline needs two points", map.addPolyline(new PolylineOptions().add(new LatLng(1, 2))));
        map.addPolyline(new PolylineOptions().add(new LatLng(1, 2)).add(new LatLng(3, 4)));
        assertEquals(3, sdk.getElements().size());
        // Removing a marker through its overlay takes it off the SDK list, so 3 becomes 2. clear()
        // then empties the list.
        a.remove();
        assertEquals(2, sdk.getElements().size());
        map.clear();
        assertTrue(sdk.getElements().isEmpty());

        List<String> one = new ArrayList<>();
        List<String> many = new ArrayList<>();
        // One listener is set and another is added. The map's own gesture methods are then called
        // directly, and both listeners hear down, tap and stable in call order.
        map.setMapGestureListener(new Gestures(one));
        map.addMapGestureListener(new Gestures(many));
        map.onDown(5, 6);
        map.onSingleTap(5, 6);
        map.onMapStable();
        assertEquals(Arrays.asList("down", "tap 5.0,6.0", "stable"), one);
        assertEquals(one, many);

        // After onDestroy a tap reaches no listener, so the list stays at 3. With my-location
        // turned on, the map still reports no current location.
        view.onDestroy();
        map.onSingleTap(1, 1);
        assertEquals("gesture listeners are dropped on destroy", 3, one.size());
        map.setMyLocationEnabled(true);
        assertNull(map.getCurrentLocation());
    }

    @Test
    public void gestureCameraListenersHearChangeAndFinish() {
        QcsMap map = new InnerMapView(RuntimeEnvironment.getApplication()).getMap();
        final List<String> seen = new ArrayList<>();
        // Implements both the plain and the typed callbacks. Only typed entries appear, so this
        // listener is called through its typed overloads, with type 0 for a move made in code.
        CameraChangeGestureListener gesture = new CameraChangeGestureListener() {
            public void onCameraChange(CameraPosition2 p) { seen.add("plain"); }
            public void onCameraChangeFinish(CameraPosition2 p) { seen.add("plain"); }
            public void onCameraChange(CameraPosition2 p, int type) { seen.add("change z" + p.zoom + " " + type); }
            public void onCameraChangeFinish(CameraPosition2 p, int type) { seen.add("finish " + type); }
        };
        // The same listener is both set and added, so each callback comes twice. Both change calls
        // come before both finish calls.
        map.setOnCameraChangeListener(gesture);
        map.addOnCameraChangeListener(gesture);
        map.moveCamera(CameraUpdateFactory.zoomTo(12f));
        assertEquals(Arrays.asList("change z12.0 0", "change z12.0 0", "finish 0", "finish 0"), seen);
    }

    @Test
    public void statusListenersHearCameraChangeAndFinish() {
        QcsMap map = new InnerMapView(RuntimeEnvironment.getApplication()).getMap();
        Status status = new Status();
        // A zoom move made in code, with no touch, reports gesture false for both change and
        // finish.
        map.addMapStatusChangeListener(status);
        map.moveCamera(CameraUpdateFactory.zoomTo(12f));
        assertEquals(Arrays.asList("change z12.0 false", "finish false"), status.seen);
    }

    @Test
    public void statusListenersHearTouchAndMoveStart() {
        MeituanMapImpl map = (MeituanMapImpl) new InnerMapView(RuntimeEnvironment.getApplication()).getMap();
        Status status = new Status();
        map.addMapStatusChangeListener(status);
        // onDown makes the next start a gesture start, recorded as true. The code-driven move that
        // follows starts with false, which gives [true, false].
        map.onDown(1, 1);
        map.moveCamera(CameraUpdateFactory.zoomTo(12f));
        assertEquals(Arrays.asList(true, false), status.starts);
    }
}

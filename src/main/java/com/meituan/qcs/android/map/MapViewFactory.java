/*
 * Creates an in-house SDK MapView or TextureMapView and pairs it with a private Delegate, ready to
 * be returned from AbstractMapView.createMapView. The Delegate forwards each lifecycle call to the
 * SDK view. It wraps the SDK map in one MeituanMapImpl, built on the first getMap call or at
 * onCreate, and tears that wrapper down before the SDK view in onDestroy.
 */
package com.meituan.qcs.android.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.MapDelegate;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.meituanadapter.mapsdk.MeituanMapImpl;
import com.sankuai.meituan.mapsdk.maps.MapView;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.interfaces.l;

/** Builds the in-house map SDK's view for a map view, with the delegate that drives it. */
public final class MapViewFactory {
    /** The map type the in-house SDK's maps report. */
    public static final int MAP_TYPE_MEITUAN = 3;

    /**
     * Only the static factories are used; no instances are made.
     */
    private MapViewFactory() {
    }

    public static Pair<? extends View, MapDelegate> createInnerMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        MapView view = new MapView(context, attrs, defStyleAttr);
        return new Pair<>(view, new Delegate(view, context));
    }

    /**
     * Same as createInnerMapView, but with the SDK's TextureMapView.
     */
    public static Pair<? extends View, MapDelegate> createInnerTextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        TextureMapView view = new TextureMapView(context, attrs, defStyleAttr);
        return new Pair<>(view, new Delegate(view, context));
    }

    /** Passes the lifecycle to the SDK view; its map is wrapped as a QcsMap on first use. */
    private static final class Delegate implements MapDelegate {
        private final l mapView;
        private final Context context;
        /**
         * Built once and then returned on every getMap call, so all callers share one wrapper.
         */
        private MeituanMapImpl map;

        Delegate(l mapView, Context context) {
            this.mapView = mapView;
            this.context = context;
        }

        @Override
        public QcsMap getMap() {
            if (map == null) {
                // MAP_TYPE_MEITUAN (3) is passed so that the wrapper reports the in-house map
                // type.
                map = new MeituanMapImpl(mapView, mapView.getMap(), MAP_TYPE_MEITUAN, context);
            }
            return map;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Building the wrapper first means it exists for every later callback, and onDestroy
            // has one to tear down.
            getMap();
            mapView.onCreate(savedInstanceState);
        }

        @Override
        public void onStart() {
            mapView.onStart();
        }

        @Override
        public void onResume() {
            mapView.onResume();
        }

        @Override
        public void onPause() {
            mapView.onPause();
        }

        @Override
        public void onStop() {
            mapView.onStop();
        }

        @Override
        public void onDestroy() {
            // The wrapper is destroyed before the SDK view, and only if it was ever built.
            if (map != null) {
                map.onDestroy();
            }
            mapView.onDestroy();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            mapView.onSaveInstanceState(outState);
        }

        @Override
        public void onLowMemory() {
            mapView.onLowMemory();
        }
    }
}

/*
 * Adapts an MTMap to the map interface that BaseMap exposes. Arguments and results pass through
 * MapConverter, and SDK objects are wrapped in MarkerImpl, PolylineImpl, PolygonImpl, CircleImpl,
 * HeatOverlayImpl, ProjectionImpl and UiSettingsImpl. The constructor registers the SDK callbacks
 * once, and those callbacks read listener fields when an event fires, so most public setters only
 * replace a field. Camera, map-status and gesture events go to one single listener and then to a
 * set of added listeners, and the mIsGesture flag set by onDown, moveCamera and animateCamera tags
 * each status event. MarkerKeeper maps SDK markers back to the wrappers addMarker built, and
 * onDestroy detaches the SDK callbacks and marks the instance destroyed.
 */
package com.meituan.qcs.android.map.meituanadapter.mapsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.BaseMap;
import com.meituan.qcs.android.map.business.MapStatistics;
import com.meituan.qcs.android.map.business.MarkerKeeper;
import com.meituan.qcs.android.map.interfaces.CameraChangeExtraListener;
import com.meituan.qcs.android.map.interfaces.CameraChangeGestureListener;
import com.meituan.qcs.android.map.interfaces.CircleOverlay;
import com.meituan.qcs.android.map.interfaces.FittableElement;
import com.meituan.qcs.android.map.interfaces.HeatOverlayOverlay;
import com.meituan.qcs.android.map.interfaces.LocationMarkerIcon;
import com.meituan.qcs.android.map.interfaces.LocationSource;
import com.meituan.qcs.android.map.interfaces.MapCameraUpdate;
import com.meituan.qcs.android.map.interfaces.MapGestureListener;
import com.meituan.qcs.android.map.interfaces.MarkerOverlay;
import com.meituan.qcs.android.map.interfaces.PolygonOverlay;
import com.meituan.qcs.android.map.interfaces.PolylineOverlay;
import com.meituan.qcs.android.map.interfaces.ProjectionOverlay;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.interfaces.UiSettings;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.CameraUpdateOptions;
import com.meituan.qcs.android.map.model.CircleOptions;
import com.meituan.qcs.android.map.model.HeatOverlayOptions2;
import com.meituan.qcs.android.map.model.MapViewStyle;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.MyLocationStyle;
import com.meituan.qcs.android.map.model.PolygonOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.map.model.RestrictBounds;
import com.meituan.qcs.android.map.model.RestrictBoundsFitMode;
import com.meituan.qcs.android.map.model.TrafficStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.CameraMapGestureType;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.OnCameraChangeExtraListener2;
import com.sankuai.meituan.mapsdk.maps.interfaces.u;
import com.sankuai.meituan.mapsdk.maps.interfaces.v;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@Keep
public class MeituanMapImpl extends BaseMap implements v {
    // Robust hot-fix redirect; every method first offers its call to PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and therefore shared by every instance: each camera change on any map overwrites it
     * with that camera's converted zoom. It stays 0 until the first camera change is delivered,
     * and getZoomLevel does not read it.
     */
    public static float zoom;
    /**
     * The SDK map that nearly every method delegates to. It is assigned once in the constructor
     * and never reassigned, so all calls assume it is non-null.
     */
    private MTMap mMTMap;
    private com.sankuai.meituan.mapsdk.maps.interfaces.l mMapView;
    /**
     * Defaults to NATIVE in the constructor; getPlatform and setPlatform read and replace it and
     * nothing else in this class changes it.
     */
    protected AbstractMapView.Platform mPlatform;
    /**
     * Set once from the constructor argument, reported to MapStatistics, and passed to
     * MapConverter when polylines are built. setMapType sends a new type to the SDK but leaves
     * this field as it was.
     */
    private int mMapType;
    /**
     * Holds each MarkerImpl created by addMarker, looked up by its SDK Marker. Drag, click,
     * info-window and selection callbacks call get(marker) to turn the SDK marker back into the
     * wrapper the caller received; clear() empties it.
     */
    protected MarkerKeeper<Marker> mMarkerKeeper;
    /**
     * Becomes true the first time setOnMarkerClickListener runs, so the SDK marker click callback
     * is registered at most once per instance.
     */
    private boolean mIsMarkerClickListener;
    /**
     * Same one-time guard as the marker flag, for the SDK polyline click callback set up by
     * setOnPolylineClickListener.
     */
    private boolean mIsPolylineClickListener;
    /**
     * Lazily built cache for getUiSettings. It stays null until the SDK returns non-null settings,
     * so a failed first attempt is retried on the next call.
     */
    private volatile UiSettings mUiSettings;
    /**
     * Holds only the most recent overlay from addHeatOverlay; a second call replaces the
     * reference, and clear() calls remove() on this one before clearing the SDK map.
     */
    private HeatOverlayImpl mMeituanHeatOverlayImpl;
    /**
     * The single camera listener, notified before the status listeners and the listener set on
     * every camera change and finish. Setting it to null simply stops these single-listener calls.
     */
    private QcsMap.CameraChangeListener mOnCameraChangeListener;
    /**
     * A CopyOnWriteArraySet, so a gesture listener may add or remove gesture listeners while a
     * dispatch loop is iterating without the loop failing.
     */
    private CopyOnWriteArraySet<MapGestureListener> mMapGestureListeners;
    /**
     * A HashSet: iteration order is unspecified and its iterator is fail-fast, so a listener must
     * not add or remove camera listeners from inside a camera callback.
     */
    private Set<QcsMap.CameraChangeListener> mOnCameraChangeListeners;
    /**
     * Receives start, change and finish events; start comes from triggerOnMapStatusStart and the
     * other two from the camera callback, each carrying the mIsGesture flag.
     */
    private Set<QcsMap.MapStatusChangeListener> mOnMapStatusChangeListeners;
    /**
     * Read by the SDK load callback only when the map finishes loading, so it can be set after
     * construction; if it is null at that moment the event is dropped.
     */
    private QcsMap.MapLoadedListener mOnMapLoadedListener;
    /**
     * Read by the SDK click callback installed in initMarkerClickListener; while it is null that
     * callback returns true for every click.
     */
    private QcsMap.MarkerClickListener onMarkerClickListener;
    /**
     * Read at click time by the callback the constructor registers; null drops the click.
     */
    private QcsMap.MapClickListener onMapClickListener;
    private QcsMap.MapLongClickListener onMapLongClickListener;
    private QcsMap.PoiClickListener onPoiClickListener;
    /**
     * Read by the callback installed in initPolylineClickListener; null drops polyline clicks.
     */
    private QcsMap.PolylineClickListener onPolylineClickListener;
    /**
     * Single gesture listener, called before the listeners in mMapGestureListeners for every
     * gesture event.
     */
    private MapGestureListener mMapGestureListener;
    /**
     * True after onDown, false after moveCamera or animateCamera. Status change and finish events
     * report this flag instead of the SDK's byGesture argument, so a camera change is tagged by
     * whichever of these calls ran last.
     */
    private boolean mIsGesture;
    /**
     * Set by onDestroy. setMyLocationEnabled, setLocationSource, setMyLocationStyle and
     * setOnLocationChangedListener return without acting once it is true, and getCurrentLocation
     * returns null.
     */
    private boolean mIsDestroyed;
    /**
     * Registered with the SDK in the constructor as the camera change listener; it converts each
     * SDK camera position and fans it out to the single listener, the status listeners and the
     * listener set, in that order.
     */
    private OnCameraChangeExtraListener2 mOnCameraChangeExtraListener;

    /**
     * Wires the SDK map to this adapter. The listener collections are created first, then the SDK
     * callbacks are registered; each callback reads the matching field when the event fires, so
     * callers can set listeners at any time after construction.
     */
    public MeituanMapImpl(com.sankuai.meituan.mapsdk.maps.interfaces.l mapView, MTMap meituanMap, int mapType, Context context) {
        super(null, context);
        Object[] args = {mapView, meituanMap, Integer.valueOf(mapType), context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the patch takes the call, the constructor returns here and none of the setup below
        // runs, leaving collections, mMTMap and the SDK callbacks unset.
        if (PatchProxy.isSupport(args, this, redirect, false, "e1e79d98fc51e034d81979157b37f203", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e1e79d98fc51e034d81979157b37f203");
            return;
        }
        this.mPlatform = AbstractMapView.Platform.NATIVE;
        // The three collections are created before any SDK callback is registered, because the
        // callbacks iterate them without guarding against a missing collection on the camera path
        // beyond a null check.
        this.mMapGestureListeners = new CopyOnWriteArraySet<>();
        this.mOnCameraChangeListeners = new HashSet<>();
        this.mOnMapStatusChangeListeners = new HashSet<>();
        this.mOnMapLoadedListener = null;
        // The byGesture argument of both callbacks is used only as a patch argument; listeners get
        // gestureType converted by MapConverter.fromGestureType, and status listeners get
        // mIsGesture.
        this.mOnCameraChangeExtraListener = new OnCameraChangeExtraListener2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCameraChange(CameraPosition cameraPosition, boolean byGesture, CameraMapGestureType gestureType) {
                // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] handed to
                // PatchProxy; every boolean argument in the class is passed this way.
                Object[] callbackArgs = {cameraPosition, Byte.valueOf(byGesture ? (byte) 1 : (byte) 0), gestureType};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "f31e2b4c662d626764c7e7ef48b3a348", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "f31e2b4c662d626764c7e7ef48b3a348");
                    return;
                }
                // Converted once per event; the same CameraPosition2 object goes to every listener
                // below, so a listener that mutates it changes what later listeners see.
                CameraPosition2 position = MapConverter.fromCameraPosition(cameraPosition);
                // Updated before any listener runs, so a listener that reads MeituanMapImpl.zoom
                // during this callback already sees the new value.
                MeituanMapImpl.zoom = position.zoom;
                if (MeituanMapImpl.this.mOnCameraChangeListener != null) {
                    // A listener that is a CameraChangeExtraListener gets nothing from this path.
                    // A CameraChangeGestureListener gets the position plus the converted gesture
                    // type; any other listener gets the position alone.
                    if (!(MeituanMapImpl.this.mOnCameraChangeListener instanceof CameraChangeExtraListener)) {
                        if (MeituanMapImpl.this.mOnCameraChangeListener instanceof CameraChangeGestureListener) {
                            QcsMap.CameraChangeListener cameraChangeListener = MeituanMapImpl.this.mOnCameraChangeListener;
                            ((CameraChangeGestureListener) cameraChangeListener).onCameraChange(position, MapConverter.fromGestureType(gestureType));
                        } else {
                            MeituanMapImpl.this.mOnCameraChangeListener.onCameraChange(position);
                        }
                    }
                }
                // Status listeners receive mIsGesture, not byGesture; for example after onDown
                // sets it true, every change until the next moveCamera or animateCamera is
                // reported as a gesture.
                if (MeituanMapImpl.this.mOnMapStatusChangeListeners != null && !MeituanMapImpl.this.mOnMapStatusChangeListeners.isEmpty()) {
                    for (QcsMap.MapStatusChangeListener mapStatusChangeListener : MeituanMapImpl.this.mOnMapStatusChangeListeners) {
                        mapStatusChangeListener.onMapStatusChange(position, MeituanMapImpl.this.mIsGesture);
                    }
                }
                // The same three-way type check as for the single listener is applied to each
                // listener in the set, after the single listener and the status listeners have
                // been notified.
                if (MeituanMapImpl.this.mOnCameraChangeListeners != null && !MeituanMapImpl.this.mOnCameraChangeListeners.isEmpty()) {
                    for (QcsMap.CameraChangeListener listener : MeituanMapImpl.this.mOnCameraChangeListeners) {
                        if (!(listener instanceof CameraChangeExtraListener)) {
                            if (listener instanceof CameraChangeGestureListener) {
                                ((CameraChangeGestureListener) listener).onCameraChange(position, MapConverter.fromGestureType(gestureType));
                            } else {
                                listener.onCameraChange(position);
                            }
                        }
                    }
                }
            }

            // Mirrors onCameraChange with the finish methods, but does not update the static zoom,
            // so zoom holds the value from the last change event.
            @Override
            public final void onCameraChangeFinish(CameraPosition cameraPosition, boolean byGesture, CameraMapGestureType gestureType) {
                Object[] callbackArgs = {cameraPosition, Byte.valueOf(byGesture ? (byte) 1 : (byte) 0), gestureType};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "e63136df860628642bbd1580235c53bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "e63136df860628642bbd1580235c53bd");
                    return;
                }
                // As in onCameraChange, one converted position object is shared by the single
                // listener, the status listeners and the set.
                CameraPosition2 position = MapConverter.fromCameraPosition(cameraPosition);
                if (MeituanMapImpl.this.mOnCameraChangeListener != null) {
                    if (!(MeituanMapImpl.this.mOnCameraChangeListener instanceof CameraChangeExtraListener)) {
                        if (MeituanMapImpl.this.mOnCameraChangeListener instanceof CameraChangeGestureListener) {
                            QcsMap.CameraChangeListener cameraChangeListener = MeituanMapImpl.this.mOnCameraChangeListener;
                            ((CameraChangeGestureListener) cameraChangeListener).onCameraChangeFinish(position, MapConverter.fromGestureType(gestureType));
                        } else {
                            MeituanMapImpl.this.mOnCameraChangeListener.onCameraChangeFinish(position);
                        }
                    }
                }
                if (MeituanMapImpl.this.mOnMapStatusChangeListeners != null && !MeituanMapImpl.this.mOnMapStatusChangeListeners.isEmpty()) {
                    for (QcsMap.MapStatusChangeListener mapStatusChangeListener : MeituanMapImpl.this.mOnMapStatusChangeListeners) {
                        mapStatusChangeListener.onMapStatusChangeFinish(position, MeituanMapImpl.this.mIsGesture);
                    }
                }
                if (MeituanMapImpl.this.mOnCameraChangeListeners != null && !MeituanMapImpl.this.mOnCameraChangeListeners.isEmpty()) {
                    for (QcsMap.CameraChangeListener listener : MeituanMapImpl.this.mOnCameraChangeListeners) {
                        if (!(listener instanceof CameraChangeExtraListener)) {
                            if (listener instanceof CameraChangeGestureListener) {
                                ((CameraChangeGestureListener) listener).onCameraChangeFinish(position, MapConverter.fromGestureType(gestureType));
                            } else {
                                listener.onCameraChangeFinish(position);
                            }
                        }
                    }
                }
            }
        };
        this.mMapView = mapView;
        this.mMTMap = meituanMap;
        // From here on the SDK's gesture events call this object's gesture methods, which forward
        // to mMapGestureListener and mMapGestureListeners.
        this.mMTMap.setMapGestureListener(this);
        // Registered after mOnCameraChangeExtraListener is created; registering a null field would
        // leave camera events undelivered.
        this.mMTMap.setOnCameraChangeListener(this.mOnCameraChangeExtraListener);
        this.mMapType = mapType;
        // Reported once per constructed instance, with the type passed in, before any map
        // interaction.
        MapStatistics.reportMapType(this.mMapType);
        // Created before the click listeners are installed later, so marker lookups never see a
        // null keeper once construction completes.
        this.mMarkerKeeper = new MarkerKeeper<>();
        // Installed once here; setOnMapLoadedListener only swaps the field the callback reads, so
        // a listener set before the SDK reports the load still receives it.
        this.mMTMap.setOnMapLoadedListener(new MTMap.OnMapLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onMapLoaded() {
                Object[] callbackArgs = new Object[0];
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "b42e606c1ce36f43468ea9235f36f111", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "b42e606c1ce36f43468ea9235f36f111");
                    return;
                }
                if (MeituanMapImpl.this.mOnMapLoadedListener != null) {
                    MeituanMapImpl.this.mOnMapLoadedListener.onMapLoaded();
                }
            }
        });
        // Converts the SDK LatLng with MapConverter.fromLatLng and forwards it if a map click
        // listener is set; otherwise the click is dropped.
        this.mMTMap.setOnMapClickListener(new MTMap.OnMapClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onMapClick(LatLng latLng) {
                Object[] callbackArgs = {latLng};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "c78c62a143096cd63eb48bbbf1ce96b2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "c78c62a143096cd63eb48bbbf1ce96b2");
                } else if (MeituanMapImpl.this.onMapClickListener != null) {
                    QcsMap.MapClickListener mapClickListener = MeituanMapImpl.this.onMapClickListener;
                    mapClickListener.onMapClick(MapConverter.fromLatLng(latLng));
                }
            }
        });
        // Forwards POI taps as converted by MapConverter.fromMapPoi; while onPoiClickListener is
        // null they are dropped.
        this.mMTMap.setOnMapPoiClickListener(new MTMap.OnMapPoiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onMapPoiClick(MapPoi mapPoi) {
                Object[] callbackArgs = {mapPoi};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "8a34629f2c29b682fc7453d7d2d530ef", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "8a34629f2c29b682fc7453d7d2d530ef");
                } else if (MeituanMapImpl.this.onPoiClickListener != null) {
                    QcsMap.PoiClickListener poiClickListener = MeituanMapImpl.this.onPoiClickListener;
                    poiClickListener.onPoiClick(MapConverter.fromMapPoi(mapPoi));
                }
            }
        });
        // Same pattern as the map click callback, for long presses; the field is read at event
        // time.
        this.mMTMap.setOnMapLongClickListener(new MTMap.OnMapLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onMapLongClick(LatLng latLng) {
                Object[] callbackArgs = {latLng};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "39732dc74c1452bf805ce50d0a349521", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "39732dc74c1452bf805ce50d0a349521");
                } else if (MeituanMapImpl.this.onMapLongClickListener != null) {
                    QcsMap.MapLongClickListener mapLongClickListener = MeituanMapImpl.this.onMapLongClickListener;
                    mapLongClickListener.onMapLongClick(MapConverter.fromLatLng(latLng));
                }
            }
        });
    }

    /**
     * Passed straight to the SDK with no range check.
     */
    @Override
    public void setRenderFps(int fps) {
        Object[] args = {Integer.valueOf(fps)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ef525c6db33da8807bf4f44cc1408412", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ef525c6db33da8807bf4f44cc1408412");
        } else {
            this.mMTMap.setRenderFps(fps);
        }
    }

    /**
     * A null update is ignored without notifying anyone. Otherwise status listeners get a start
     * event with isGesture false before conversion, so they see a start even if the conversion
     * yields null and the camera does not move.
     */
    @Override
    public void moveCamera(MapCameraUpdate mapCameraUpdate) {
        Object[] args = {mapCameraUpdate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a5eafbd110afcde46b4b880c69cca5b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a5eafbd110afcde46b4b880c69cca5b2");
        } else if (mapCameraUpdate == null) {
        } else {
            triggerOnMapStatusStart(false);
            // The cast requires every MapCameraUpdate passed in to be a CameraUpdateOptions; any
            // other implementation throws ClassCastException here, after the start event has
            // already been sent.
            CameraUpdate update = MapConverter.toCameraUpdate((CameraUpdateOptions) mapCameraUpdate);
            if (update != null) {
                this.mMTMap.moveCamera(update);
            }
        }
    }

    /**
     * Clears in this order: BaseMap state, the marker wrappers in the keeper, the last heat
     * overlay, then every SDK overlay. Heat overlays added before the most recent one are not
     * referenced here and go only through mMTMap.clear().
     */
    @Override
    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c722ceeb1372b68dc1281bc92d8372a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c722ceeb1372b68dc1281bc92d8372a1");
            return;
        }
        super.clear();
        this.mMarkerKeeper.clear();
        if (this.mMeituanHeatOverlayImpl != null) {
            // The reference is kept after remove(), so a later clear() calls remove() on the same
            // overlay again.
            this.mMeituanHeatOverlayImpl.remove();
        }
        this.mMTMap.clear();
    }

    /**
     * Detaches each SDK callback this class installs and nulls the matching field, so no event
     * reaches a listener after this returns. mIsDestroyed is set last and guards the location
     * methods afterwards.
     */
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fe3f6718f7d41761090cd38dd3e93282", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fe3f6718f7d41761090cd38dd3e93282");
            return;
        }
        this.mMTMap.setOnMapLoadedListener(null);
        this.mOnMapLoadedListener = null;
        this.mMTMap.setOnMapLongClickListener(null);
        this.onMapLongClickListener = null;
        this.mMTMap.setMapGestureListener(null);
        this.mMapGestureListener = null;
        if (this.mMapGestureListeners != null) {
            this.mMapGestureListeners.clear();
        }
        this.mMTMap.setOnMapClickListener(null);
        this.onMapClickListener = null;
        this.mMTMap.setOnMapPoiClickListener(null);
        this.onPoiClickListener = null;
        // Clears the SDK marker and polyline click callbacks, but the one-time flags stay true, so
        // a later setOnMarkerClickListener or setOnPolylineClickListener stores the listener
        // without registering an SDK callback again.
        this.mMTMap.setOnMarkerClickListener(null);
        this.onMarkerClickListener = null;
        this.mMTMap.setOnPolylineClickListener(null);
        this.onPolylineClickListener = null;
        this.mMTMap.setOnMarkerDragListener(null);
        // Detaching the SDK camera callback stops camera events for both the single listener and
        // the set, which is also cleared below.
        this.mMTMap.setOnCameraChangeListener(null);
        this.mOnCameraChangeListener = null;
        if (this.mOnCameraChangeListeners != null) {
            this.mOnCameraChangeListeners.clear();
        }
        // mContext is inherited from BaseMap; any BaseMap code that reads it after destruction
        // sees null.
        this.mContext = null;
        this.mIsDestroyed = true;
    }

    /**
     * Has no patch check; it replaces the single camera listener, and null turns the
     * single-listener calls off while the listener set keeps working.
     */
    @Override
    public void setOnCameraChangeListener(QcsMap.CameraChangeListener cameraChangeListener) {
        this.mOnCameraChangeListener = cameraChangeListener;
    }

    /**
     * Null is ignored. Adding the same listener twice keeps one entry because the set compares
     * with equals.
     */
    @Override
    public void addOnCameraChangeListener(QcsMap.CameraChangeListener cameraChangeListener) {
        Object[] args = {cameraChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f80639495f6c84bfe609a85e33d2cf3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f80639495f6c84bfe609a85e33d2cf3f");
        } else if (cameraChangeListener == null) {
        } else {
            this.mOnCameraChangeListeners.add(cameraChangeListener);
        }
    }

    /**
     * Null is ignored; removing a listener that was never added has no effect.
     */
    @Override
    public void removeOnCameraChangeListener(QcsMap.CameraChangeListener cameraChangeListener) {
        Object[] args = {cameraChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3c40d40070fa8777d5c7513c1d2b30a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3c40d40070fa8777d5c7513c1d2b30a7");
        } else if (cameraChangeListener == null) {
        } else {
            this.mOnCameraChangeListeners.remove(cameraChangeListener);
        }
    }

    /**
     * Only replaces the field read by the click callback registered in the constructor; null stops
     * map click delivery.
     */
    @Override
    public void setOnMapClickListener(QcsMap.MapClickListener mapClickListener) {
        this.onMapClickListener = mapClickListener;
    }

    /**
     * Ignored after onDestroy; otherwise the flag goes straight to the SDK.
     */
    @Override
    public void setMyLocationEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "144e937a15d4491262b1ede963080b6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "144e937a15d4491262b1ede963080b6f");
        } else if (this.mIsDestroyed) {
        } else {
            this.mMTMap.setMyLocationEnabled(enabled);
        }
    }

    /**
     * After onDestroy this does nothing. A null source removes the SDK location source; otherwise
     * the SDK gets an anonymous adapter that bridges it to the given LocationSource.
     */
    @Override
    public void setLocationSource(final LocationSource locationSource) {
        Object[] args = {locationSource};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "891186c414fa6d874750428c0b989963", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "891186c414fa6d874750428c0b989963");
        } else if (this.mIsDestroyed) {
        } else {
            if (locationSource == null) {
                this.mMTMap.setLocationSource(null);
            } else {
                // When the SDK calls a with its listener, the adapter installs a bridge on
                // locationSource that forwards each Location to that listener unchanged; when the
                // SDK calls the no-argument a, the adapter calls clearListener on locationSource.
                this.mMTMap.setLocationSource(new u() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void a(final u.a_2 locationListener) {
                        Object[] callbackArgs = {locationListener};
                        ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "86a96f13601c4b4e7d8d6915f21d4606", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "86a96f13601c4b4e7d8d6915f21d4606");
                        } else if (locationSource != null) {
                            locationSource.setListener(new LocationSource.OnLocationChangedListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public final void onLocationChanged(Location location) {
                                    Object[] listenerArgs = {location};
                                    ChangeQuickRedirect listenerRedirect = changeQuickRedirect;
                                    if (PatchProxy.isSupport(listenerArgs, this, listenerRedirect, false, "245c110106d68add8203052ffdc5c3d6", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(listenerArgs, this, listenerRedirect, false, "245c110106d68add8203052ffdc5c3d6");
                                    } else if (locationListener != null) {
                                        locationListener.onLocationChanged(location);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public final void a() {
                        Object[] callbackArgs = new Object[0];
                        ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "14e47862e7e94c974c931659d3a62a92", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "14e47862e7e94c974c931659d3a62a92");
                        } else if (locationSource != null) {
                            locationSource.clearListener();
                        }
                    }
                });
            }
        }
    }

    /**
     * Nothing happens when the icon is null or its getBitmap(null) returns null. Otherwise
     * getBitmap(null) is called a second time and that bitmap is converted with
     * BitmapDescriptorFactory.fromBitmap.
     */
    @Override
    public void setLocationMarkerIcon(LocationMarkerIcon locationMarkerIcon) {
        Object[] args = {locationMarkerIcon};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fa9e2c9e4ab54f7f2c93f3d7aca353d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fa9e2c9e4ab54f7f2c93f3d7aca353d6");
        } else if (locationMarkerIcon == null || locationMarkerIcon.getBitmap(null) == null) {
        } else {
            this.mMTMap.setLocationMarkerIcon(BitmapDescriptorFactory.fromBitmap(locationMarkerIcon.getBitmap(null)));
        }
    }

    /**
     * Reads the live SDK camera each call and converts it; nothing is cached here.
     */
    @Override
    public CameraPosition2 getCameraPosition() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "49e0225a86791ac022f3f88604658a33", 4611686018427387904L)) {
            return (CameraPosition2) PatchProxy.accessDispatch(args, this, redirect, false, "49e0225a86791ac022f3f88604658a33");
        }
        return MapConverter.fromCameraPosition(this.mMTMap.getCameraPosition());
    }

    /**
     * The SDK click callback is installed on the first call and then the field is replaced.
     * Passing null leaves the SDK callback installed, and it then returns true for every marker
     * click.
     */
    @Override
    public void setOnMarkerClickListener(QcsMap.MarkerClickListener markerClickListener) {
        Object[] args = {markerClickListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "be939105000a45bea9f746394ec49389", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "be939105000a45bea9f746394ec49389");
            return;
        }
        initMarkerClickListener();
        this.onMarkerClickListener = markerClickListener;
    }

    /**
     * Only swaps the field read by the load callback from the constructor; null stops delivery.
     */
    @Override
    public void setOnMapLoadedListener(QcsMap.MapLoadedListener mapLoadedListener) {
        this.mOnMapLoadedListener = mapLoadedListener;
    }

    /**
     * Null options return null. The SDK marker is wrapped in a MarkerImpl that also receives the
     * keeper, and the wrapper is added to the keeper so callbacks can find it from the SDK marker;
     * if the SDK returns null, nothing is added.
     */
    @Override
    public MarkerOverlay addMarker(@NonNull MarkerOptions markerOptions) {
        Object[] args = {markerOptions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4b2d44294ff1b7d32ec3250fd2691a2f", 4611686018427387904L)) {
            return (MarkerOverlay) PatchProxy.accessDispatch(args, this, redirect, false, "4b2d44294ff1b7d32ec3250fd2691a2f");
        } else if (markerOptions == null) {
            return null;
        } else {
            Marker marker = this.mMTMap.addMarker(MapConverter.toMarkerOptions(markerOptions));
            if (marker == null) {
                return null;
            }
            MarkerImpl markerImpl = new MarkerImpl(this, marker, this.mMarkerKeeper, markerOptions);
            this.mMarkerKeeper.add(markerImpl);
            return markerImpl;
        }
    }

    /**
     * Null options or a null SDK polyline return null. The constructor's map type is passed to
     * MapConverter when building the SDK options; polylines are not tracked by any keeper.
     */
    @Override
    public PolylineOverlay addPolyline(@NonNull PolylineOptions polylineOptions) {
        Object[] args = {polylineOptions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ef40c96d04405508c1e5cd9b536592d2", 4611686018427387904L)) {
            return (PolylineOverlay) PatchProxy.accessDispatch(args, this, redirect, false, "ef40c96d04405508c1e5cd9b536592d2");
        } else if (polylineOptions == null) {
            return null;
        } else {
            Polyline polyline = this.mMTMap.addPolyline(MapConverter.toPolylineOptions(getMapType(), polylineOptions));
            if (polyline == null) {
                return null;
            }
            return new PolylineImpl(this, polyline, polylineOptions);
        }
    }

    /**
     * Reads the limit from the SDK each call; no value is stored here.
     */
    @Override
    public float getMaxZoomLevel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "064dd534ef5660ce3a4eefee1f155145", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, false, "064dd534ef5660ce3a4eefee1f155145")).floatValue();
        }
        return this.mMTMap.getMaxZoomLevel();
    }

    /**
     * Forwarded unchanged; no check against the current minimum.
     */
    @Override
    public void setMaxZoomLevel(float zoomLevel) {
        Object[] args = {Float.valueOf(zoomLevel)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c1150b516cb3fbb6d6e7fb65c71495d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c1150b516cb3fbb6d6e7fb65c71495d4");
        } else {
            this.mMTMap.setMaxZoomLevel(zoomLevel);
        }
    }

    /**
     * Reads the limit from the SDK each call.
     */
    @Override
    public float getMinZoomLevel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d0cad7e3ca8e51dcb741997476003c80", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, false, "d0cad7e3ca8e51dcb741997476003c80")).floatValue();
        }
        return this.mMTMap.getMinZoomLevel();
    }

    /**
     * Forwarded unchanged; no check against the current maximum.
     */
    @Override
    public void setMinZoomLevel(float zoomLevel) {
        Object[] args = {Float.valueOf(zoomLevel)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "845e69d87082eec5a622d09fa1daee52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "845e69d87082eec5a622d09fa1daee52");
        } else {
            this.mMTMap.setMinZoomLevel(zoomLevel);
        }
    }

    /**
     * Returns the converted target of the current SDK camera, or null when the SDK has no camera
     * position.
     */
    @Override
    public com.meituan.qcs.android.map.model.LatLng getMapCenter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "34931f304c276164543cb1ad6508ae2a", 4611686018427387904L)) {
            return (com.meituan.qcs.android.map.model.LatLng) PatchProxy.accessDispatch(args, this, redirect, false, "34931f304c276164543cb1ad6508ae2a");
        }
        CameraPosition cameraPosition = this.mMTMap.getCameraPosition();
        if (cameraPosition != null) {
            return MapConverter.fromLatLng(cameraPosition.target);
        }
        return null;
    }

    /**
     * Returns 0 when the SDK has no camera position, so a caller cannot tell that case from a real
     * zoom of 0.
     */
    @Override
    public float getZoomLevel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dba689eb0ec17267fd79cbdfbdeb078f", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, false, "dba689eb0ec17267fd79cbdfbdeb078f")).floatValue();
        }
        CameraPosition cameraPosition = this.mMTMap.getCameraPosition();
        if (cameraPosition != null) {
            return cameraPosition.zoom;
        }
        return 0.0f;
    }

    /**
     * Uses a 500 ms duration and no callback, delegating to the three-argument overload.
     */
    @Override
    public void animateCamera(@NonNull MapCameraUpdate mapCameraUpdate) {
        Object[] args = {mapCameraUpdate};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "914c8a0ab3d419f4d0e62c325b7fefc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "914c8a0ab3d419f4d0e62c325b7fefc7");
        } else {
            animateCamera(mapCameraUpdate, 500L, null);
        }
    }

    /**
     * Uses the same 500 ms duration with the given callback.
     */
    @Override
    public void animateCamera(@NonNull MapCameraUpdate mapCameraUpdate, QcsMap.CameraAnimationCallback cameraAnimationCallback) {
        Object[] args = {mapCameraUpdate, cameraAnimationCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d63991ae7d82819484700171a1aaccdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d63991ae7d82819484700171a1aaccdf");
        } else {
            animateCamera(mapCameraUpdate, 500L, cameraAnimationCallback);
        }
    }

    /**
     * A null update is ignored. Otherwise status listeners get a start event with isGesture false,
     * the update is converted, and if conversion gives null nothing animates and the callback is
     * never called.
     */
    @Override
    public void animateCamera(@NonNull MapCameraUpdate mapCameraUpdate, long duration, final QcsMap.CameraAnimationCallback cameraAnimationCallback) {
        Object[] args = {mapCameraUpdate, new Long(duration), cameraAnimationCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4c73711cd0f2dcabc6b6b2ce641fc956", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4c73711cd0f2dcabc6b6b2ce641fc956");
        } else if (mapCameraUpdate == null) {
        } else {
            triggerOnMapStatusStart(false);
            CameraUpdate update = MapConverter.toCameraUpdate((CameraUpdateOptions) mapCameraUpdate);
            if (update != null) {
                // Without a callback the SDK gets null; with one, an SDK callback forwards
                // onCancel and onFinish to it directly, so exactly the SDK's outcome reaches the
                // caller.
                if (cameraAnimationCallback == null) {
                    this.mMTMap.animateCamera(update, duration, null);
                } else {
                    this.mMTMap.animateCamera(update, duration, new MTMap.CancelableCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public final void onCancel() {
                            Object[] callbackArgs = new Object[0];
                            ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "00c44246d7cfda8c4b6dbc679b97d2d2", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "00c44246d7cfda8c4b6dbc679b97d2d2");
                            } else {
                                cameraAnimationCallback.onCancel();
                            }
                        }

                        @Override
                        public final void onFinish() {
                            Object[] callbackArgs = new Object[0];
                            ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "346991827e2f790e11d07429e0382dde", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "346991827e2f790e11d07429e0382dde");
                            } else {
                                cameraAnimationCallback.onFinish();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Forwarded to the SDK; any animation callback fires as the SDK decides.
     */
    @Override
    public void stopAnimation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d2434a4de08019e63542a1b6ecec9c67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d2434a4de08019e63542a1b6ecec9c67");
        } else {
            this.mMTMap.stopAnimation();
        }
    }

    /**
     * Only swaps the field read by the long click callback from the constructor.
     */
    @Override
    public void setOnMapLongClickListener(QcsMap.MapLongClickListener mapLongClickListener) {
        this.onMapLongClickListener = mapLongClickListener;
    }

    /**
     * Null removes the SDK drag callback. Otherwise each drag event looks up the wrapper in the
     * keeper; a marker not created by addMarker, or already cleared from the keeper, reaches the
     * listener as whatever get returns for an unknown marker.
     */
    @Override
    public void setOnMarkerDragListener(final QcsMap.MarkerDragListener markerDragListener) {
        Object[] args = {markerDragListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8d31b6a55f9295c153716af1d6d6528f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8d31b6a55f9295c153716af1d6d6528f");
        } else if (markerDragListener == null) {
            this.mMTMap.setOnMarkerDragListener(null);
        } else {
            this.mMTMap.setOnMarkerDragListener(new MTMap.OnMarkerDragListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onMarkerDragStart(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "f8bb54cb0941f4e85653773889de65dc", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "f8bb54cb0941f4e85653773889de65dc");
                    } else {
                        markerDragListener.onMarkerDragStart(MeituanMapImpl.this.mMarkerKeeper.get(marker));
                    }
                }

                @Override
                public final void onMarkerDrag(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "fd80d7c8a798988f4d7303577d7dc619", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "fd80d7c8a798988f4d7303577d7dc619");
                    } else {
                        markerDragListener.onMarkerDrag(MeituanMapImpl.this.mMarkerKeeper.get(marker));
                    }
                }

                @Override
                public final void onMarkerDragEnd(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "f3324c466e2f1cf570c1ebb55395fae5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "f3324c466e2f1cf570c1ebb55395fae5");
                    } else {
                        markerDragListener.onMarkerDragEnd(MeituanMapImpl.this.mMarkerKeeper.get(marker));
                    }
                }
            });
        }
    }

    /**
     * Installs the SDK polyline callback on the first call, then replaces the listener; null
     * leaves the SDK callback in place and clicks are dropped.
     */
    @Override
    public void setOnPolylineClickListener(QcsMap.PolylineClickListener polylineClickListener) {
        Object[] args = {polylineClickListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "83ca383880f55b07998186a5c0ae9ce3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "83ca383880f55b07998186a5c0ae9ce3");
            return;
        }
        initPolylineClickListener();
        this.onPolylineClickListener = polylineClickListener;
    }

    /**
     * Null removes the SDK callback. The location overload does nothing, so only the marker
     * overload reaches the listener, with the wrapper looked up in the keeper.
     */
    @Override
    public void setOnInfoWindowClickListener(final QcsMap.InfoWindowClickListener infoWindowClickListener) {
        Object[] args = {infoWindowClickListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "afda302e442ebad5af6540d9b262cbd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "afda302e442ebad5af6540d9b262cbd4");
        } else if (infoWindowClickListener == null) {
            this.mMTMap.setOnInfoWindowClickListener(null);
        } else {
            this.mMTMap.setOnInfoWindowClickListener(new MTMap.OnInfoWindowClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onInfoWindowClickLocation(int left, int top, int right, int bottom) {
                }

                @Override
                public final void onInfoWindowClick(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "f9795efa13968cd1036fe0c53fdb808b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "f9795efa13968cd1036fe0c53fdb808b");
                    } else {
                        infoWindowClickListener.onInfoWindowClick(MeituanMapImpl.this.mMarkerKeeper.get(marker));
                    }
                }
            });
        }
    }

    /**
     * Forwarded to the SDK unchanged.
     */
    @Override
    public void setViewInfoWindowEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ea607cca97c89c090fc8343de8ae5656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ea607cca97c89c090fc8343de8ae5656");
        } else {
            this.mMTMap.setViewInfoWindowEnabled(enabled);
        }
    }

    /**
     * Null removes the SDK adapter. Otherwise both methods look up the wrapper in the keeper and
     * return null for a marker it does not hold, without calling the caller's adapter.
     */
    @Override
    public void setInfoWindowAdapter(final QcsMap.InfoWindowAdapter infoWindowAdapter) {
        Object[] args = {infoWindowAdapter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "98dda5f026e62facfe5bead53ee85fab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "98dda5f026e62facfe5bead53ee85fab");
        } else if (infoWindowAdapter == null) {
            this.mMTMap.setInfoWindowAdapter(null);
        } else {
            this.mMTMap.setInfoWindowAdapter(new MTMap.InfoWindowAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final View getInfoContents(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "f4e399458b11ea52881126c73bbc6efb", 4611686018427387904L)) {
                        return (View) PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "f4e399458b11ea52881126c73bbc6efb");
                    }
                    MarkerOverlay markerOverlay = MeituanMapImpl.this.mMarkerKeeper.get(marker);
                    if (markerOverlay != null) {
                        // Contents views are returned as the caller built them, with no background
                        // added.
                        return infoWindowAdapter.getInfoContents(markerOverlay);
                    }
                    return null;
                }

                @Override
                public final View getInfoWindow(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "d75bbc7843f07f04f25a3bc9559e1a38", 4611686018427387904L)) {
                        return (View) PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "d75bbc7843f07f04f25a3bc9559e1a38");
                    }
                    MarkerOverlay markerOverlay = MeituanMapImpl.this.mMarkerKeeper.get(marker);
                    if (markerOverlay != null) {
                        View view = infoWindowAdapter.getInfoWindow(markerOverlay);
                        // A view with no background drawable gets an explicit background color
                        // value; a view that has its own background, or a null view, is returned
                        // untouched.
                        if (view != null && view.getBackground() == null) {
                            view.setBackgroundColor(16777215);
                        }
                        return view;
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Forwarded unchanged to the SDK, in left, top, right, bottom order.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        Object[] args = {Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b1217c7362ee411f65754c2fca56dc7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b1217c7362ee411f65754c2fca56dc7b");
        } else {
            this.mMTMap.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Builds the UiSettingsImpl wrapper on first successful call and returns the cached one after
     * that; if the SDK returns null, null is returned and the next call tries again.
     */
    @Override
    public UiSettings getUiSettings() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "25e21234a456612e1889f9077ef58591", 4611686018427387904L)) {
            return (UiSettings) PatchProxy.accessDispatch(args, this, redirect, false, "25e21234a456612e1889f9077ef58591");
        }
        if (this.mUiSettings == null) {
            com.sankuai.meituan.mapsdk.maps.UiSettings uiSettings = this.mMTMap.getUiSettings();
            if (uiSettings != null) {
                this.mUiSettings = new UiSettingsImpl(uiSettings);
            }
        }
        return this.mUiSettings;
    }

    /**
     * Builds a new ProjectionImpl around the SDK projection on every call; null when the SDK has
     * none.
     */
    @Override
    public ProjectionOverlay getProjection() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b33c4f32ae8241d302d0d071c82d517c", 4611686018427387904L)) {
            return (ProjectionOverlay) PatchProxy.accessDispatch(args, this, redirect, false, "b33c4f32ae8241d302d0d071c82d517c");
        }
        Projection projection = this.mMTMap.getProjection();
        if (projection != null) {
            return new ProjectionImpl(projection);
        }
        return null;
    }

    /**
     * Null options or a null SDK overlay return null without touching the stored reference. A
     * successful call replaces mMeituanHeatOverlayImpl, so clear() removes only the latest overlay
     * directly.
     */
    @Override
    public HeatOverlayOverlay addHeatOverlay(HeatOverlayOptions2 heatOverlayOptions2) {
        Object[] args = {heatOverlayOptions2};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0b7e78437ac314e476f326bab153cd02", 4611686018427387904L)) {
            return (HeatOverlayOverlay) PatchProxy.accessDispatch(args, this, redirect, false, "0b7e78437ac314e476f326bab153cd02");
        }
        if (heatOverlayOptions2 == null) {
            return null;
        }
        HeatOverlayOptions options = MapConverter.toHeatOverlayOptions(heatOverlayOptions2);
        HeatOverlay overlay = this.mMTMap.addHeatOverlay(options);
        if (overlay == null) {
            return null;
        }
        this.mMeituanHeatOverlayImpl = new HeatOverlayImpl(this, overlay, heatOverlayOptions2);
        return this.mMeituanHeatOverlayImpl;
    }

    /**
     * Ignored after onDestroy; otherwise the style is converted, including a null style, by
     * MapConverter.toMyLocationStyle.
     */
    @Override
    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        Object[] args = {myLocationStyle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9f789dcfed9ab50a8d186056e9c89d30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9f789dcfed9ab50a8d186056e9c89d30");
        } else if (this.mIsDestroyed) {
        } else {
            this.mMTMap.setMyLocationStyle(MapConverter.toMyLocationStyle(myLocationStyle));
        }
    }

    /**
     * Any exception from the SDK is printed and turned into 0, so callers get 0 both on failure
     * and from a real zero scale.
     */
    @Override
    public float getScalePerPixel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dfb87ffa3ae68ededa2bcd87be08d7b1", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(args, this, redirect, false, "dfb87ffa3ae68ededa2bcd87be08d7b1")).floatValue();
        }
        try {
            return this.mMTMap.getScalePerPixel();
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0f;
        }
    }

    /**
     * Null listener is ignored. The SDK's two-argument callback does nothing, so only the bitmap
     * from the one-argument callback is passed on.
     */
    @Override
    public void getMapScreenShot(final QcsMap.MapScreenShotListener mapScreenShotListener) {
        Object[] args = {mapScreenShotListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fc3c90cd3f254ccd4b0b16673cbf04d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fc3c90cd3f254ccd4b0b16673cbf04d6");
        } else if (mapScreenShotListener == null) {
        } else {
            this.mMTMap.getMapScreenShot(new MTMap.OnMapScreenShotListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onMapScreenShot(Bitmap bitmap, int status) {
                }

                @Override
                public final void onMapScreenShot(Bitmap bitmap) {
                    Object[] callbackArgs = {bitmap};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "f0b7ce6cdc313efab299a08700c0a9f0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "f0b7ce6cdc313efab299a08700c0a9f0");
                    } else {
                        mapScreenShotListener.onMapScreenShot(bitmap);
                    }
                }
            });
        }
    }

    /**
     * x and y go to the SDK's camera center proportion call without conversion or range check.
     */
    @Override
    public void setPointToCenter(int x, int y) {
        Object[] args = {Integer.valueOf(x), Integer.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d0e5f1c51dbbba129e128d6f154f9843", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d0e5f1c51dbbba129e128d6f154f9843");
        } else {
            this.mMTMap.setCameraCenterProportion(x, y);
        }
    }

    /**
     * Replaces the single gesture listener that every gesture method calls before the listener
     * set.
     */
    @Override
    public void setMapGestureListener(MapGestureListener mapGestureListener) {
        this.mMapGestureListener = mapGestureListener;
    }

    /**
     * Null is ignored; the set keeps one entry per equal listener.
     */
    @Override
    public void addMapGestureListener(MapGestureListener mapGestureListener) {
        Object[] args = {mapGestureListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e1ecb4bb7d2e2a2cf87368ddc20cd3b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e1ecb4bb7d2e2a2cf87368ddc20cd3b9");
        } else if (mapGestureListener == null) {
        } else {
            this.mMapGestureListeners.add(mapGestureListener);
        }
    }

    /**
     * Null is ignored; removing an absent listener has no effect.
     */
    @Override
    public void removeMapGestureListener(MapGestureListener mapGestureListener) {
        Object[] args = {mapGestureListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "02b72a47b514d5326ecd2f62ff15ee45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "02b72a47b514d5326ecd2f62ff15ee45");
        } else if (mapGestureListener == null) {
        } else {
            this.mMapGestureListeners.remove(mapGestureListener);
        }
    }

    /**
     * Reads the SDK flag each call.
     */
    @Override
    public boolean isTrafficEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c2fbc5bb7aa00eab4e0d8d52ef2af243", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "c2fbc5bb7aa00eab4e0d8d52ef2af243")).booleanValue();
        }
        return this.mMTMap.isTrafficEnabled();
    }

    /**
     * Forwarded to the SDK unchanged.
     */
    @Override
    public void setTrafficEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "348ec6a297f7378d86d78ad68034f0c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "348ec6a297f7378d86d78ad68034f0c9");
        } else {
            this.mMTMap.setTrafficEnabled(enabled);
        }
    }

    /**
     * Null is ignored. Added listeners receive start events from triggerOnMapStatusStart and
     * change or finish events from the camera callback.
     */
    @Override
    public void addMapStatusChangeListener(QcsMap.MapStatusChangeListener mapStatusChangeListener) {
        Object[] args = {mapStatusChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d6f18ab9031feccb9340351753935317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d6f18ab9031feccb9340351753935317");
        } else if (mapStatusChangeListener == null) {
        } else {
            this.mOnMapStatusChangeListeners.add(mapStatusChangeListener);
        }
    }

    /**
     * Null is ignored; an absent listener is left out.
     */
    @Override
    public void removeMapStatusChangeListener(QcsMap.MapStatusChangeListener mapStatusChangeListener) {
        Object[] args = {mapStatusChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "613588a25fb7f7d49a8199cba1b5d2e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "613588a25fb7f7d49a8199cba1b5d2e9");
        } else if (mapStatusChangeListener == null) {
        } else {
            this.mOnMapStatusChangeListeners.remove(mapStatusChangeListener);
        }
    }

    /**
     * The style is converted by MapConverter and sent with the flag.
     */
    @Override
    public void setMapViewStyle(boolean enabled, MapViewStyle mapViewStyle) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0), mapViewStyle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "754ad8c17f9e03631e58ab1ef950ae65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "754ad8c17f9e03631e58ab1ef950ae65");
        } else {
            this.mMTMap.setMapViewStyle(enabled, MapConverter.toMapViewStyle(mapViewStyle));
        }
    }

    /**
     * Delegates with enabled set to true.
     */
    @Override
    public void setMapViewStyle(MapViewStyle mapViewStyle) {
        Object[] args = {mapViewStyle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ec422901a5121644bcc3953479374b83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ec422901a5121644bcc3953479374b83");
        } else {
            setMapViewStyle(true, mapViewStyle);
        }
    }

    /**
     * Takes no action for any arguments.
     */
    @Override
    public void setMapViewStyle(boolean enabled, String style) {
    }

    /**
     * The path is passed to the SDK unchanged.
     */
    @Override
    public void setCustomMapStylePath(String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "619a258e34bcab8b653a0346dbd7f9e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "619a258e34bcab8b653a0346dbd7f9e5");
        } else {
            this.mMTMap.setCustomMapStylePath(path);
        }
    }

    /**
     * Forwarded to the SDK unchanged.
     */
    @Override
    public void setMapCustomEnable(boolean enable) {
        Object[] args = {Byte.valueOf(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e847d6a04a38e611e5c2aa1c52e7aadc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e847d6a04a38e611e5c2aa1c52e7aadc");
        } else {
            this.mMTMap.setMapCustomEnable(enable);
        }
    }

    /**
     * Returns null for every context.
     */
    @Override
    public String getMapPlatformId(Context context) {
        return null;
    }

    /**
     * The SDK style is converted each call; nothing is cached.
     */
    @Override
    public TrafficStyle getTrafficStyle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dac92650f7438c883c4eff157d975ae9", 4611686018427387904L)) {
            return (TrafficStyle) PatchProxy.accessDispatch(args, this, redirect, false, "dac92650f7438c883c4eff157d975ae9");
        }
        return MapConverter.fromTrafficStyle(this.mMTMap.getTrafficStyle());
    }

    /**
     * The given style is converted and sent to the SDK.
     */
    @Override
    public void setTrafficStyle(TrafficStyle trafficStyle) {
        Object[] args = {trafficStyle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2a624650cd368389adbc0d43f29cfbff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "2a624650cd368389adbc0d43f29cfbff");
        } else {
            this.mMTMap.setTrafficStyle(MapConverter.toTrafficStyle(trafficStyle));
        }
    }

    /**
     * Null options or a null SDK polygon return null; polygons are wrapped but not tracked in any
     * keeper.
     */
    @Override
    public PolygonOverlay addPolygon(PolygonOptions polygonOptions) {
        Object[] args = {polygonOptions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "69ece931a43a181dd97f5761e505ae8e", 4611686018427387904L)) {
            return (PolygonOverlay) PatchProxy.accessDispatch(args, this, redirect, false, "69ece931a43a181dd97f5761e505ae8e");
        } else if (polygonOptions == null) {
            return null;
        } else {
            Polygon polygon = this.mMTMap.addPolygon(MapConverter.toPolygonOptions(polygonOptions));
            if (polygon == null) {
                return null;
            }
            return new PolygonImpl(this, polygon);
        }
    }

    /**
     * Null options or a null SDK circle return null; circles are wrapped but not tracked in any
     * keeper.
     */
    @Override
    public CircleOverlay addCircle(CircleOptions circleOptions) {
        Object[] args = {circleOptions};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6aa94ed8641bdabcc762038a061d3f79", 4611686018427387904L)) {
            return (CircleOverlay) PatchProxy.accessDispatch(args, this, redirect, false, "6aa94ed8641bdabcc762038a061d3f79");
        } else if (circleOptions == null) {
            return null;
        } else {
            Circle circle = this.mMTMap.addCircle(MapConverter.toCircleOptions(circleOptions));
            if (circle == null) {
                return null;
            }
            return new CircleImpl(this, circle);
        }
    }

    /**
     * Only swaps the field read by the POI click callback from the constructor.
     */
    @Override
    public void setOnPoiClickListener(QcsMap.PoiClickListener poiClickListener) {
        this.onPoiClickListener = poiClickListener;
    }

    /**
     * Null removes the SDK callback. Otherwise selection and deselection pass the wrapper the
     * keeper holds for the SDK marker.
     */
    @Override
    public void setOnMarkerSelectChangeListener(final QcsMap.MarkerSelectChangeListener markerSelectChangeListener) {
        Object[] args = {markerSelectChangeListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "59d0106d3cb40be12bf1ba85c0b19854", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "59d0106d3cb40be12bf1ba85c0b19854");
        } else if (markerSelectChangeListener == null) {
            this.mMTMap.setOnMarkerSelectChangeListener(null);
        } else {
            this.mMTMap.setOnMarkerSelectChangeListener(new MTMap.OnMarkerSelectChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onSelected(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "cc04ce3074c87f4801e2f43151d2d67e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "cc04ce3074c87f4801e2f43151d2d67e");
                    } else {
                        markerSelectChangeListener.onSelected(MeituanMapImpl.this.mMarkerKeeper.get(marker));
                    }
                }

                @Override
                public final void onDeselected(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "3a099c30ee6cbc9ed27aec8d153408d1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "3a099c30ee6cbc9ed27aec8d153408d1");
                    } else {
                        markerSelectChangeListener.onDeselected(MeituanMapImpl.this.mMarkerKeeper.get(marker));
                    }
                }
            });
        }
    }

    /**
     * Forwarded to the SDK unchanged.
     */
    @Override
    public void clickToDeselectMarker(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c72156d64e10980f188dda219135f5a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c72156d64e10980f188dda219135f5a3");
        } else {
            this.mMTMap.clickToDeselectMarker(enabled);
        }
    }

    /**
     * The flags and paddings go to the SDK unchanged.
     */
    @Override
    public void fitAllElement(boolean fitMarkers, boolean fitPolylines, boolean fitPolygons, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        Object[] args = {Byte.valueOf(fitMarkers ? (byte) 1 : (byte) 0), Byte.valueOf(fitPolylines ? (byte) 1 : (byte) 0), Byte.valueOf(fitPolygons ? (byte) 1 : (byte) 0), Integer.valueOf(paddingLeft), Integer.valueOf(paddingTop), Integer.valueOf(paddingRight), Integer.valueOf(paddingBottom)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3aae139aafeefbe517f04659ee9ad1d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3aae139aafeefbe517f04659ee9ad1d0");
        } else {
            this.mMTMap.fitAllElement(fitMarkers, fitPolylines, fitPolygons, paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * The element list is converted by MapConverter.toElementList before the flags and paddings
     * are passed unchanged.
     */
    @Override
    public void fitElement(List<FittableElement> list, boolean fitMarkers, boolean fitPolylines, boolean fitPolygons, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        Object[] args = {list, Byte.valueOf(fitMarkers ? (byte) 1 : (byte) 0), Byte.valueOf(fitPolylines ? (byte) 1 : (byte) 0), Byte.valueOf(fitPolygons ? (byte) 1 : (byte) 0), Integer.valueOf(paddingLeft), Integer.valueOf(paddingTop), Integer.valueOf(paddingRight), Integer.valueOf(paddingBottom)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "100749d7ee88c6a733791e5741f5897e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "100749d7ee88c6a733791e5741f5897e");
        } else {
            this.mMTMap.fitElement(MapConverter.toElementList(list), fitMarkers, fitPolylines, fitPolygons, paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Ignored after onDestroy. Null removes the SDK listener; otherwise each Location from the SDK
     * is forwarded as is.
     */
    @Override
    public void setOnLocationChangedListener(final LocationSource.OnLocationChangedListener locationListener) {
        Object[] args = {locationListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1a146d508f5617a2c94b5442d6c41c5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1a146d508f5617a2c94b5442d6c41c5e");
        } else if (this.mIsDestroyed) {
        } else {
            if (locationListener == null) {
                this.mMTMap.setOnLocationChangedListener(null);
            } else {
                this.mMTMap.setOnLocationChangedListener(new u.a_2() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onLocationChanged(Location location) {
                        Object[] callbackArgs = {location};
                        ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "b9200d2dfe646bd76c0344a011b6b397", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "b9200d2dfe646bd76c0344a011b6b397");
                        } else if (locationListener != null) {
                            locationListener.onLocationChanged(location);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns null after onDestroy without asking the SDK; otherwise the SDK's location is
     * returned unconverted.
     */
    @Override
    @Nullable
    public Location getCurrentLocation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "106a8209fe9dccea0f26e6a72745736b", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(args, this, redirect, false, "106a8209fe9dccea0f26e6a72745736b");
        }
        if (this.mIsDestroyed) {
            return null;
        }
        return this.mMTMap.getCurrentLocation();
    }

    /**
     * Returns the SDK map through an unchecked cast, so a caller that assigns it to anything other
     * than MTMap or a supertype gets a ClassCastException at the call site.
     */
    @Override
    public <T> T getOriginalObj() {
        return (T) this.mMTMap;
    }

    /**
     * Stores the flag in the inherited field before forwarding it, so BaseMap code can read it
     * without asking the SDK.
     */
    @Override
    public void setMultiInfoWindowEnabled(boolean enabled) {
        Object[] args = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d81e88908efd95c2312014e0d1c5acb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d81e88908efd95c2312014e0d1c5acb6");
            return;
        }
        this.mIsMultiInfoWindowEnabled = enabled;
        this.mMTMap.setMultiInfoWindowEnabled(enabled);
    }

    /**
     * Forwarded to the SDK's 3D building switch.
     */
    @Override
    public void showBuildings(boolean show) {
        Object[] args = {Byte.valueOf(show ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9dd8f9bf022eb3ab15ef0eafaf06944d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9dd8f9bf022eb3ab15ef0eafaf06944d");
        } else {
            this.mMTMap.show3dBuilding(show);
        }
    }

    /**
     * Null bounds are passed to the SDK as null instead of being converted; the fit mode is
     * converted in every case.
     */
    @Override
    public void setRestrictBounds(RestrictBounds restrictBounds, RestrictBoundsFitMode restrictBoundsFitMode) {
        Object[] args = {restrictBounds, restrictBoundsFitMode};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "258ed614022f4229d6d8cd25ed658369", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "258ed614022f4229d6d8cd25ed658369");
        } else {
            this.mMTMap.setRestrictBounds(restrictBounds == null ? null : MapConverter.toRestrictBounds(restrictBounds), MapConverter.toFitMode(restrictBoundsFitMode));
        }
    }

    /**
     * Records whether the next camera change comes from a gesture and tells the map status
     * listeners a change starts. The camera callbacks read this flag, not the SDK's byGesture
     * argument.
     */
    private void triggerOnMapStatusStart(boolean isGesture) {
        Object[] args = {Byte.valueOf(isGesture ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7b2cfb1bd865d1cbc9a28e0e7cf2acb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7b2cfb1bd865d1cbc9a28e0e7cf2acb4");
            return;
        }
        // The flag is set before the listeners run, so a status listener reading it during
        // onMapStatusChangeStart and later change events see the same value.
        this.mIsGesture = isGesture;
        if (this.mOnMapStatusChangeListeners != null && !this.mOnMapStatusChangeListeners.isEmpty()) {
            for (QcsMap.MapStatusChangeListener mapStatusChangeListener : this.mOnMapStatusChangeListeners) {
                mapStatusChangeListener.onMapStatusChangeStart(isGesture);
            }
        }
    }

    /**
     * Calls the single gesture listener, then each added one, and returns false whatever they do.
     */
    @Override
    public boolean onDoubleTap(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1b4ce780d99e155182f3e64f73801f64", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "1b4ce780d99e155182f3e64f73801f64")).booleanValue();
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onDoubleTap(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onDoubleTap(x, y);
            }
        }
        return false;
    }

    /**
     * Same order as onDoubleTap: single listener first, then the set; the result is always false.
     */
    @Override
    public boolean onSingleTap(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "12787353b838031dfc18c876b44ff5ee", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "12787353b838031dfc18c876b44ff5ee")).booleanValue();
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onSingleTap(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onSingleTap(x, y);
            }
        }
        return false;
    }

    /**
     * Forwards the fling coordinates to the single listener and then the set, returning false.
     */
    @Override
    public boolean onFling(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bcdae6a318db7df84bba273a482493c8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "bcdae6a318db7df84bba273a482493c8")).booleanValue();
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onFling(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onFling(x, y);
            }
        }
        return false;
    }

    /**
     * Forwards scroll coordinates in the same order and returns false.
     */
    @Override
    public boolean onScroll(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d0a7f5037674c21ee10d77f1b5d08bfb", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "d0a7f5037674c21ee10d77f1b5d08bfb")).booleanValue();
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onScroll(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onScroll(x, y);
            }
        }
        return false;
    }

    /**
     * Forwards long presses in the same order and returns false.
     */
    @Override
    public boolean onLongPress(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "34f29b0b6f7c94665508daed8ca60168", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "34f29b0b6f7c94665508daed8ca60168")).booleanValue();
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onLongPress(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onLongPress(x, y);
            }
        }
        return false;
    }

    @Override
    public boolean onDown(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fdc5fe8d57b4e56d0adab8eea41b530a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "fdc5fe8d57b4e56d0adab8eea41b530a")).booleanValue();
        }
        // Marks the coming camera movement as gesture-driven and sends status start events before
        // the gesture listeners see the touch.
        triggerOnMapStatusStart(true);
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onDown(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onDown(x, y);
            }
        }
        return false;
    }

    /**
     * Forwards the release in the same order; mIsGesture stays true after the finger lifts.
     */
    @Override
    public boolean onUp(float x, float y) {
        Object[] args = {Float.valueOf(x), Float.valueOf(y)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "72dcd8f42314207a757aeac4d7c0c44a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "72dcd8f42314207a757aeac4d7c0c44a")).booleanValue();
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onUp(x, y);
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onUp(x, y);
            }
        }
        return false;
    }

    /**
     * Forwards the stable event to the single listener, then to each added listener.
     */
    @Override
    public void onMapStable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b709ef01862ecc2ef6e8d819368d17c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b709ef01862ecc2ef6e8d819368d17c2");
            return;
        }
        if (this.mMapGestureListener != null) {
            this.mMapGestureListener.onMapStable();
        }
        if (this.mMapGestureListeners != null && !this.mMapGestureListeners.isEmpty()) {
            for (MapGestureListener mapGestureListener : this.mMapGestureListeners) {
                mapGestureListener.onMapStable();
            }
        }
    }

    /**
     * Returns the type given to the constructor, which setMapType does not change.
     */
    public int getMapType() {
        return this.mMapType;
    }

    /**
     * The type is converted for the SDK; mMapType and the value polylines use are not updated.
     */
    @Override
    public void setMapType(int mapType) {
        Object[] args = {Integer.valueOf(mapType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ae6bc74c6b61995c6c41c3f3e2536640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ae6bc74c6b61995c6c41c3f3e2536640");
        } else {
            this.mMTMap.setMapType(MapConverter.toMapType(mapType));
        }
    }

    /**
     * Returns NATIVE unless setPlatform stored another value.
     */
    @Override
    public AbstractMapView.Platform getPlatform() {
        return this.mPlatform;
    }

    /**
     * Stores the value without passing it to the SDK.
     */
    @Override
    public void setPlatform(AbstractMapView.Platform platform) {
        this.mPlatform = platform;
    }

    /**
     * Registers the SDK polyline click callback once; the callback reads onPolylineClickListener
     * at click time.
     */
    private void initPolylineClickListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fbf8db41937e91123aa7b0410ee0f415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fbf8db41937e91123aa7b0410ee0f415");
        } else if (this.mIsPolylineClickListener) {
        } else {
            this.mIsPolylineClickListener = true;
            this.mMTMap.setOnPolylineClickListener(new MTMap.OnPolylineClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onPolylineClick(Polyline polyline, LatLng latLng) {
                    Object[] callbackArgs = {polyline, latLng};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "629237d3c374ef3328743cbbcf191d41", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "629237d3c374ef3328743cbbcf191d41");
                    } else if (MeituanMapImpl.this.onPolylineClickListener != null) {
                        QcsMap.PolylineClickListener polylineClickListener = MeituanMapImpl.this.onPolylineClickListener;
                        // A new PolylineImpl with null options is built for every click, so the
                        // listener does not get the object addPolyline returned.
                        polylineClickListener.onPolylineClick(new PolylineImpl(MeituanMapImpl.this, polyline, null));
                    }
                }
            });
        }
    }

    /**
     * Registers the SDK marker click callback once; the callback reads onMarkerClickListener at
     * click time.
     */
    private void initMarkerClickListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cb631ef824e17e67eea794014895ebf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cb631ef824e17e67eea794014895ebf4");
        } else if (this.mIsMarkerClickListener) {
        } else {
            this.mIsMarkerClickListener = true;
            this.mMTMap.setOnMarkerClickListener(new MTMap.OnMarkerClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean onMarkerClick(Marker marker) {
                    Object[] callbackArgs = {marker};
                    ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "44f1a6ed370fb33cef50020b946258ab", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "44f1a6ed370fb33cef50020b946258ab")).booleanValue();
                    }
                    MarkerOverlay markerOverlay = MeituanMapImpl.this.mMarkerKeeper.get(marker);
                    // A click on a marker the keeper does not hold, or one arriving while no
                    // listener is set, returns true to the SDK; otherwise the listener's own
                    // return value is passed back.
                    if (markerOverlay == null || MeituanMapImpl.this.onMarkerClickListener == null) {
                        return true;
                    }
                    return MeituanMapImpl.this.onMarkerClickListener.onMarkerClick(markerOverlay);
                }
            });
        }
    }
}

/*
 * The SDK-independent map contract that BaseMap implements for each SDK's map and that
 * AbstractMapView.getMap hands out. Elements are added from option objects and come back as
 * overlay wrappers whose getOriginalObj exposes the SDK object. Camera changes are built with
 * CameraUpdateFactory and applied with moveCamera or animateCamera. The nested listener interfaces
 * deliver events as QcsMap types such as CameraPosition2, LatLng and MarkerOverlay rather than as
 * SDK types.
 */
package com.meituan.qcs.android.map.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.View;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.CircleOptions;
import com.meituan.qcs.android.map.model.HeatOverlayOptions2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MapViewStyle;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.MyLocationStyle;
import com.meituan.qcs.android.map.model.PolygonOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;
import com.meituan.qcs.android.map.model.RestrictBounds;
import com.meituan.qcs.android.map.model.RestrictBoundsFitMode;
import com.meituan.qcs.android.map.model.TrafficStyle;

import java.util.List;

/** The SDK-independent map a map or navigation view shows. */
public interface QcsMap {
    /** Camera moves: each change while moving, then the end position. */
    interface CameraChangeListener {
        /**
         * CameraChangeGestureListener extends this with overloads that also take a gesture number
         * from 0 to 4, and CameraChangeExtraListener marks listeners that want the extra data.
         */
        void onCameraChange(CameraPosition2 position);

        void onCameraChangeFinish(CameraPosition2 position);
    }

    /** Camera moves, told whether the move began with a touch (true) or a call (false). */
    interface MapStatusChangeListener {
        void onMapStatusChangeStart(boolean isGesture);

        /**
         * The isGesture flag carries the same value through start, change and finish of one move.
         */
        void onMapStatusChange(CameraPosition2 position, boolean isGesture);

        void onMapStatusChangeFinish(CameraPosition2 position, boolean isGesture);
    }

    interface MapLoadedListener {
        void onMapLoaded();
    }

    interface MarkerClickListener {
        /** True when the click is handled. */
        boolean onMarkerClick(MarkerOverlay marker);
    }

    interface MapClickListener {
        void onMapClick(LatLng latLng);
    }

    interface MapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    interface PoiClickListener {
        void onPoiClick(LatLng latLng);
    }

    interface PolylineClickListener {
        void onPolylineClick(PolylineOverlay polyline);
    }

    /**
     * Passed to the animateCamera overloads that take a callback; stopAnimation is the call that
     * can end an animation early.
     */
    interface CameraAnimationCallback {
        void onFinish();

        void onCancel();
    }

    interface MarkerDragListener {
        void onMarkerDragStart(MarkerOverlay marker);

        void onMarkerDrag(MarkerOverlay marker);

        void onMarkerDragEnd(MarkerOverlay marker);
    }

    interface InfoWindowClickListener {
        void onInfoWindowClick(MarkerOverlay marker);
    }

    interface MapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    /** Views for a marker's info window: the whole window or only its contents. */
    interface InfoWindowAdapter {
        View getInfoWindow(MarkerOverlay marker);

        View getInfoContents(MarkerOverlay marker);
    }

    interface MarkerSelectChangeListener {
        void onSelected(MarkerOverlay marker);

        void onDeselected(MarkerOverlay marker);
    }

    void setRenderFps(int fps);

    /**
     * Takes what CameraUpdateFactory builds; in the in-house adapter, options with nothing set
     * convert to a null SDK update.
     */
    void moveCamera(MapCameraUpdate mapCameraUpdate);

    void clear();

    /**
     * A single-listener setter that sits alongside the add and remove pair below.
     */
    void setOnCameraChangeListener(CameraChangeListener cameraChangeListener);

    void addOnCameraChangeListener(CameraChangeListener cameraChangeListener);

    void removeOnCameraChangeListener(CameraChangeListener cameraChangeListener);

    void setOnMapClickListener(MapClickListener mapClickListener);

    void setMyLocationEnabled(boolean enabled);

    /**
     * The map hands its OnLocationChangedListener to the source through setListener, and the
     * source pushes positions into it.
     */
    void setLocationSource(LocationSource locationSource);

    void setLocationMarkerIcon(LocationMarkerIcon locationMarkerIcon);

    /**
     * In the in-house adapter, the position is built from the SDK's target, zoom, tilt and
     * bearing.
     */
    CameraPosition2 getCameraPosition();

    void setOnMarkerClickListener(MarkerClickListener markerClickListener);

    void setOnMapLoadedListener(MapLoadedListener mapLoadedListener);

    /**
     * The returned overlay's getOriginalObj is the SDK marker, which is the key MarkerKeeper uses.
     */
    MarkerOverlay addMarker(MarkerOptions markerOptions);

    /**
     * The in-house adapter folds the polyline's alpha into its colour; see
     * MapConverter.toPolylineOptions.
     */
    PolylineOverlay addPolyline(PolylineOptions polylineOptions);

    float getMaxZoomLevel();

    void setMaxZoomLevel(float zoomLevel);

    float getMinZoomLevel();

    void setMinZoomLevel(float zoomLevel);

    LatLng getMapCenter();

    float getZoomLevel();

    void animateCamera(MapCameraUpdate mapCameraUpdate);

    void animateCamera(MapCameraUpdate mapCameraUpdate, CameraAnimationCallback cameraAnimationCallback);

    void animateCamera(MapCameraUpdate mapCameraUpdate, long duration, CameraAnimationCallback cameraAnimationCallback);

    void stopAnimation();

    void setOnMapLongClickListener(MapLongClickListener mapLongClickListener);

    void setOnMarkerDragListener(MarkerDragListener markerDragListener);

    void setOnPolylineClickListener(PolylineClickListener polylineClickListener);

    void setOnInfoWindowClickListener(InfoWindowClickListener infoWindowClickListener);

    void setViewInfoWindowEnabled(boolean enabled);

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter);

    /**
     * The order here is left, top, right, bottom, unlike CameraUpdateFactory.newBoundsWithPadding.
     */
    void setPadding(int left, int top, int right, int bottom);

    UiSettings getUiSettings();

    ProjectionOverlay getProjection();

    /**
     * The returned overlay is not a FittableElement, so heat maps cannot be passed to fitElement.
     */
    HeatOverlayOverlay addHeatOverlay(HeatOverlayOptions2 heatOverlayOptions2);

    void setMyLocationStyle(MyLocationStyle myLocationStyle);

    float getScalePerPixel();

    void getMapScreenShot(MapScreenShotListener mapScreenShotListener);

    void setPointToCenter(int x, int y);

    void setMapGestureListener(MapGestureListener mapGestureListener);

    /**
     * Add and remove manage several gesture listeners, next to the single setter above.
     */
    void addMapGestureListener(MapGestureListener mapGestureListener);

    void removeMapGestureListener(MapGestureListener mapGestureListener);

    boolean isTrafficEnabled();

    void setTrafficEnabled(boolean enabled);

    void addMapStatusChangeListener(MapStatusChangeListener mapStatusChangeListener);

    void removeMapStatusChangeListener(MapStatusChangeListener mapStatusChangeListener);

    /**
     * In the in-house adapter, a MapViewStyle becomes its ordinal: 0 normal, 1 night, 2
     * navigation.
     */
    void setMapViewStyle(boolean enabled, MapViewStyle mapViewStyle);

    void setMapViewStyle(MapViewStyle mapViewStyle);

    void setMapViewStyle(boolean enabled, String style);

    void setCustomMapStylePath(String path);

    void setMapCustomEnable(boolean enable);

    String getMapPlatformId(Context context);

    TrafficStyle getTrafficStyle();

    void setTrafficStyle(TrafficStyle trafficStyle);

    PolygonOverlay addPolygon(PolygonOptions polygonOptions);

    CircleOverlay addCircle(CircleOptions circleOptions);

    void setOnPoiClickListener(PoiClickListener poiClickListener);

    void setOnMarkerSelectChangeListener(MarkerSelectChangeListener markerSelectChangeListener);

    void clickToDeselectMarker(boolean enabled);

    /**
     * The flags choose which kinds of element to fit; the paddings run left, top, right, bottom.
     */
    void fitAllElement(boolean fitMarkers, boolean fitPolylines, boolean fitPolygons, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    /**
     * The in-house adapter fits the SDK objects of the listed elements and skips null elements and
     * null SDK objects.
     */
    void fitElement(List<FittableElement> list, boolean fitMarkers, boolean fitPolylines, boolean fitPolygons, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);

    void setOnLocationChangedListener(LocationSource.OnLocationChangedListener locationListener);

    <T> T getOriginalObj();

    void setMultiInfoWindowEnabled(boolean enabled);

    void showBuildings(boolean show);

    /**
     * In the in-house adapter, the fit mode becomes 0 for width and 1 for height, and null means
     * width.
     */
    void setRestrictBounds(RestrictBounds restrictBounds, RestrictBoundsFitMode restrictBoundsFitMode);

    /**
     * The in-house adapter passes the number to the SDK unchanged.
     */
    void setMapType(int mapType);

    AbstractMapView.Platform getPlatform();

    void setPlatform(AbstractMapView.Platform platform);

    Location getCurrentLocation();
}

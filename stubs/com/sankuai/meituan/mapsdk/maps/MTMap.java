// Stand-in for the in-house map SDK's map (the SDK is a host renderer): it keeps the camera, the
// elements added, the listeners and the switches, applies camera changes at once and tells the
// camera listener; it draws nothing.
package com.sankuai.meituan.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.sankuai.meituan.mapsdk.maps.interfaces.u;
import com.sankuai.meituan.mapsdk.maps.interfaces.v;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.Circle;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.MapPoi;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.Polygon;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.TrafficStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MTMap {
    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);

        void onInfoWindowClickLocation(int left, int top, int right, int bottom);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapPoiClickListener {
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMarkerSelectChangeListener {
        void onSelected(Marker marker);

        void onDeselected(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }

    private final List<Object> elements = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 3f, 0f, 0f);
    private float minZoom = 3f;
    private float maxZoom = 20f;
    private int width;
    private int height;
    private int centerX = -1;
    private int centerY = -1;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private LatLngBounds restrictBounds;
    private int restrictFitMode;
    private int renderFps = 60;
    private int mapType = 1;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean viewInfoWindowEnabled;
    private boolean multiInfoWindowEnabled;
    private boolean clickToDeselectMarker;
    private boolean show3dBuilding = true;
    private boolean mapCustomEnabled;
    private boolean mapViewStyleEnabled;
    private int mapViewStyle;
    private String customMapStylePath;
    private TrafficStyle trafficStyle = new TrafficStyle();
    private MyLocationStyle myLocationStyle;
    private BitmapDescriptor locationMarkerIcon;
    private u locationSource;
    private boolean locationSourceActive;
    private Location currentLocation;
    private boolean loaded;

    private v mapGestureListener;
    private OnCameraChangeExtraListener2 cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnMapPoiClickListener mapPoiClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerSelectChangeListener markerSelectChangeListener;
    private u.a_2 locationChangedListener;

    /** The map's view size, set by its view when laid out. */
    void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The renderer finished its first frame: tell the loaded listener once. */
    void notifyMapLoaded() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
        }
    }

    public void setMapGestureListener(v listener) {
        mapGestureListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeExtraListener2 listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapPoiClickListener(OnMapPoiClickListener listener) {
        mapPoiClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerSelectChangeListener(OnMarkerSelectChangeListener listener) {
        markerSelectChangeListener = listener;
    }

    public void setOnLocationChangedListener(u.a_2 listener) {
        locationChangedListener = listener;
    }

    public void setRenderFps(int fps) {
        renderFps = fps;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** No animation is drawn: the camera lands at once and the callback hears onFinish. */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Camera changes land at once, so no animation is ever running to stop. */
    public void stopAnimation() {
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        LatLng target = camera.target;
        float zoom = camera.zoom;
        if (update.bounds != null) {
            LatLngBounds b = update.bounds;
            target = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2, (b.southwest.longitude + b.northeast.longitude) / 2);
            int w = width - update.left - update.right;
            int h = height - update.top - update.bottom;
            double lngSpan = Math.abs(b.northeast.longitude - b.southwest.longitude);
            double latSpan = Math.abs(b.northeast.latitude - b.southwest.latitude);
            if (w > 0 && h > 0 && (lngSpan > 0 || latSpan > 0)) {
                double zx = lngSpan > 0 ? Math.log(w * 360.0 / (256 * lngSpan)) / Math.log(2) : maxZoom;
                double zy = latSpan > 0 ? Math.log(h * 180.0 / (256 * latSpan)) / Math.log(2) : maxZoom;
                zoom = (float) Math.min(zx, zy);
            }
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        if (restrictBounds != null) {
            target = new LatLng(
                    Math.max(restrictBounds.southwest.latitude, Math.min(restrictBounds.northeast.latitude, target.latitude)),
                    Math.max(restrictBounds.southwest.longitude, Math.min(restrictBounds.northeast.longitude, target.longitude)));
        }
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera, false, CameraMapGestureType.NONE);
            cameraChangeListener.onCameraChangeFinish(camera, false, CameraMapGestureType.NONE);
        }
    }

    public void clear() {
        elements.clear();
    }

    public List<Object> getElements() {
        return new ArrayList<>(elements);
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null || options.getPosition() == null) {
            return null;
        }
        Marker marker = new Marker(elements, options);
        elements.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        if (options == null || options.getPoints().size() < 2) {
            return null;
        }
        Polyline polyline = new Polyline(elements, options);
        elements.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        if (options == null || options.getPoints().size() < 3) {
            return null;
        }
        Polygon polygon = new Polygon(elements, options);
        elements.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        if (options == null || options.getCenter() == null) {
            return null;
        }
        Circle circle = new Circle(elements, options);
        elements.add(circle);
        return circle;
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        if (options == null || options.getData().isEmpty()) {
            return null;
        }
        HeatOverlay overlay = new HeatOverlay(elements, options);
        elements.add(overlay);
        return overlay;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = zoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setLocationSource(u source) {
        if (locationSource != null && locationSourceActive) {
            locationSource.a();
            locationSourceActive = false;
        }
        locationSource = source;
        updateLocationSource();
    }

    private void updateLocationSource() {
        if (locationSource == null) {
            return;
        }
        if (myLocationEnabled && !locationSourceActive) {
            locationSourceActive = true;
            locationSource.a(new u.a_2() {
                @Override
                public void onLocationChanged(Location location) {
                    currentLocation = location;
                    if (locationChangedListener != null) {
                        locationChangedListener.onLocationChanged(location);
                    }
                }
            });
        } else if (!myLocationEnabled && locationSourceActive) {
            locationSourceActive = false;
            locationSource.a();
        }
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setLocationMarkerIcon(BitmapDescriptor icon) {
        locationMarkerIcon = icon;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setViewInfoWindowEnabled(boolean enabled) {
        viewInfoWindowEnabled = enabled;
    }

    public void setMultiInfoWindowEnabled(boolean enabled) {
        multiInfoWindowEnabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        int cx = centerX >= 0 ? centerX : paddingLeft + (width - paddingLeft - paddingRight) / 2;
        int cy = centerY >= 0 ? centerY : paddingTop + (height - paddingTop - paddingBottom) / 2;
        return new Projection(camera, cx, cy);
    }

    /** Metres one pixel covers at the camera target (Web Mercator, 256-pixel tiles). */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    /** Nothing is drawn, so the shot is a blank image of the view's size. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        if (listener != null) {
            listener.onMapScreenShot(Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888));
        }
    }

    /** The screen point the camera target is shown at. */
    public void setCameraCenterProportion(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMapViewStyle(boolean enabled, int style) {
        mapViewStyleEnabled = enabled;
        mapViewStyle = style;
    }

    public int getMapViewStyle() {
        return mapViewStyleEnabled ? mapViewStyle : 0;
    }

    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public void setMapCustomEnable(boolean enabled) {
        mapCustomEnabled = enabled;
    }

    public TrafficStyle getTrafficStyle() {
        return trafficStyle;
    }

    public void setTrafficStyle(TrafficStyle style) {
        if (style != null) {
            trafficStyle = style;
        }
    }

    public void clickToDeselectMarker(boolean enabled) {
        clickToDeselectMarker = enabled;
    }

    public void fitAllElement(boolean markers, boolean polylines, boolean polygons, int left, int top, int right, int bottom) {
        fitElement(elements, markers, polylines, polygons, left, top, right, bottom);
    }

    /** Moves the camera so the chosen kinds of the given elements fit inside the paddings. */
    public void fitElement(List<?> list, boolean markers, boolean polylines, boolean polygons, int left, int top, int right, int bottom) {
        List<LatLng> points = new ArrayList<>();
        if (list != null) {
            for (Object element : list) {
                if (markers && element instanceof Marker) {
                    points.add(((Marker) element).getPosition());
                } else if (polylines && element instanceof Polyline) {
                    points.addAll(((Polyline) element).getPoints());
                } else if (polygons && element instanceof Polygon) {
                    points.addAll(((Polygon) element).getPoints());
                }
            }
        }
        if (points.isEmpty()) {
            return;
        }
        double s = 90, w = 180, n = -90, e = -180;
        for (LatLng p : points) {
            s = Math.min(s, p.latitude);
            n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude);
            e = Math.max(e, p.longitude);
        }
        applyCamera(CameraUpdateFactory.newLatLngBoundsRect(new LatLngBounds(new LatLng(s, w), new LatLng(n, e)), left, right, top, bottom));
    }

    public void show3dBuilding(boolean show) {
        show3dBuilding = show;
    }

    public void setRestrictBounds(LatLngBounds bounds, int fitMode) {
        restrictBounds = bounds;
        restrictFitMode = fitMode;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }
}

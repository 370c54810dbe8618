/*
 * Shows the driver's position on a map through the map's my-location layer. enableLocation
 * installs a single reusable LocationSourceAdapter as the map's location source and applies the
 * icon and accuracy-circle style. Each later updateLocation call stores the location in the base
 * painter, then pushes it through the adapter to whatever listener the map registered. Locations
 * given before enableLocation first runs reach only the base painter, because the adapter does not
 * exist yet.
 */
package com.meituan.qcs.driver.module.map.painter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.map.factory.BitmapDescriptorFactory;
import com.meituan.qcs.android.map.interfaces.LocationSource;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.map.model.MyLocationStyle;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.map.painter.api.BasePainter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DriverLocationPainter extends BasePainter<QcsLocation> {

    private static final String TAG = "DriverLocationPainter";

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays null until enableLocation runs with a non-null map, and updateLocation checks it
     * before forwarding.
     */
    private LocationSourceAdapter locationSource;

    public DriverLocationPainter(@NonNull Context context, @NonNull QcsMap map, @Nullable QcsLocation location) {
        super(context, map, location);
        // Unlike the methods below, a supported redirect here does not skip anything, because
        // super has already run and there is no return.
        if (PatchProxy.isSupport(new Object[]{context, map, location}, this, patchRedirect, false, "27940f9af0cd033b8d7098a5c42a7fe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, map, location}, this, patchRedirect, false, "27940f9af0cd033b8d7098a5c42a7fe2");
        }
    }

    @Override
    public final void enableLocation() {
        // When the redirect reports support, the call is dispatched there and the rest of the body
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "044298e9b4d3c89e64ff66a2a6355588", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "044298e9b4d3c89e64ff66a2a6355588");
            return;
        }
        if (map != null) {
            // Created once and reused, so repeated enable calls hand the map the same source
            // object.
            if (locationSource == null) {
                locationSource = new LocationSourceAdapter();
            }
            map.setLocationSource(locationSource);
            map.setMyLocationEnabled(true);
            // The fill colour is ARGB with alpha 0x50, which is 80 of 255 (about 31% opaque)
            // white, drawn under a 1-pixel solid white outline.
            MyLocationStyle style = new MyLocationStyle()
                    .radiusFillColor(Color.parseColor("#50FFFFFF"))
                    .strokeColor(Color.WHITE)
                    .myLocationIcon(BitmapDescriptorFactory.fromResource(context, R.drawable.map_painter_driver_location))
                    .strokeWidth(1);
            map.setMyLocationStyle(style);
        }
    }

    @Override
    public final void disableLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe21392bb7963bffbe171fff833efc14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe21392bb7963bffbe171fff833efc14");
            return;
        }
        if (map != null) {
            // Only the layer is switched off; the adapter is kept, so a later enableLocation
            // reuses it.
            map.setMyLocationEnabled(false);
        }
    }

    @Override
    public final void updateLocation(QcsLocation location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "506c9028b58aa794c581a4749d52260e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "506c9028b58aa794c581a4749d52260e");
            return;
        }
        // The base painter receives every location, including null or ones without coordinates,
        // before the filter below.
        super.updateLocation(location);
        // A location is forwarded only once enableLocation has created the adapter and the
        // location has coordinates.
        if (locationSource != null && location != null && location.hasLatLng()) {
            locationSource.forwardLocation(location);
        }
    }

    // Feeds the driver's locations to the map's my-location layer.
    static final class LocationSourceAdapter implements LocationSource {

        /**
         * Set by the map through setListener and nulled by clearListener; while it is null,
         * forwardLocation drops locations.
         */
        LocationSource.OnLocationChangedListener listener;

        public static ChangeQuickRedirect patchRedirect;

        private LocationSourceAdapter() {}

        @Override
        public final void setListener(LocationSource.OnLocationChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public final void clearListener() {
            this.listener = null;
        }

        public final void forwardLocation(QcsLocation location) {
            if (PatchProxy.isSupport(new Object[]{location}, this, patchRedirect, false, "c6c1b57c25c853abfba0fec45e2cb8e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{location}, this, patchRedirect, false, "c6c1b57c25c853abfba0fec45e2cb8e3");
                return;
            }
            // Any exception from the listener is logged under the painter's TAG and swallowed, so
            // updateLocation callers never see it.
            try {
                if (listener != null && location != null) {
                    if (location.hasLatLng()) {
                        listener.onLocationChanged(location);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                QcsLogger.e(TAG, e.getMessage());
            }
        }
    }
}

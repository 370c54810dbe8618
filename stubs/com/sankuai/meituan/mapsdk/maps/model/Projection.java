// Stand-in for the in-house map SDK's screen projection (the SDK is a host): Web Mercator around the camera
// target, which sits at the given screen centre.
package com.sankuai.meituan.mapsdk.maps.model;

import android.graphics.Point;

public final class Projection {
    private final CameraPosition camera;
    private final int centerX;
    private final int centerY;

    public Projection(CameraPosition camera, int centerX, int centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * Camera tilt and bearing are ignored, so points land as on a flat north-up map, unlike a
     * rotated or tilted map on screen.
     */
    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        double dx = (x(latLng.longitude) - x(camera.target.longitude)) * size;
        double dy = (y(latLng.latitude) - y(camera.target.latitude)) * size;
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double wx = x(camera.target.longitude) + (point.x - centerX) / size;
        double wy = y(camera.target.latitude) + (point.y - centerY) / size;
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }
}

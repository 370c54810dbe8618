package app.navi.sensor.orientation;

/**
 * Receives the device heading (azimuth, degrees) from an OrientationSource.
 */
public interface OrientationCallback {
    void onOrientationChanged(float azimuth);
}

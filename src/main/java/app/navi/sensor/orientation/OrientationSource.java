package app.navi.sensor.orientation;

/**
 * A source of device heading updates.
 */
public interface OrientationSource {
    void start();

    void stop();

    void setCallback(OrientationCallback callback);
}

/*
 * Drives a SensorOrientationProvider from outside: start builds a new provider on the application
 * context, sets listener as its callback and carries out the provider's own start steps inline,
 * and stop carries out its stop steps. Since start always creates a fresh provider with a new
 * Timer, start after stop works even though a cancelled Timer cannot be scheduled again.
 */
package app.navi.sensor;

import app.navi.sensor.orientation.OrientationCallback;
import app.navi.sensor.orientation.OrientationSource;

import android.content.Context;
import android.hardware.SensorManager;

public final class OrientationTracker
{
  public Context context;
  public OrientationSource provider;
  public OrientationCallback listener;
  
  public OrientationTracker(Context context, OrientationCallback listener)
  {
    this.context = context;
    this.listener = listener;
  }
  
  public final void start()
  {
    provider = new SensorOrientationProvider(context.getApplicationContext());
    SensorOrientationProvider sensorProvider = (SensorOrientationProvider)provider;
    sensorProvider.callback = listener;
    // Zero angles and an identity fusedMatrix (row-major 3×3) give the gyroscope integration a
    // neutral starting point.
    float[] values = sensorProvider.orientation;
    values[0] = 0.0F;
    values[1] = 0.0F;
    values[2] = 0.0F;
    values = sensorProvider.fusedMatrix;
    values[0] = 1.0F;
    values[1] = 0.0F;
    values[2] = 0.0F;
    values[3] = 0.0F;
    values[4] = 1.0F;
    values[5] = 0.0F;
    values[6] = 0.0F;
    values[7] = 0.0F;
    values[8] = 1.0F;
    sensorProvider.sensorManager = ((SensorManager)sensorProvider.context.getSystemService("sensor"));
    SensorManager manager = sensorProvider.sensorManager;
    if (manager != null)
    {
      // Android sensor types 1, 2 and 4 are accelerometer, magnetic field and gyroscope.
      sensorProvider.accelerometer = manager.getDefaultSensor(1);
      sensorProvider.magnetometer = sensorProvider.sensorManager.getDefaultSensor(2);
      sensorProvider.gyroscope = sensorProvider.sensorManager.getDefaultSensor(4);
    }
    if ((sensorProvider.accelerometer == null) || (sensorProvider.magnetometer == null)) {}
    sensorProvider.sensorListener = sensorProvider.new SensorChangeListener();
    // One listener receives all three sensors at delay 0, the fastest rate.
    sensorProvider.sensorManager.registerListener(sensorProvider.sensorListener, sensorProvider.accelerometer, 0);
    sensorProvider.sensorManager.registerListener(sensorProvider.sensorListener, sensorProvider.gyroscope, 0);
    sensorProvider.sensorManager.registerListener(sensorProvider.sensorListener, sensorProvider.magnetometer, 0);
    // The fusion task first runs after 1000 ms, then every 300 ms on the Timer's own thread.
    sensorProvider.timer.scheduleAtFixedRate(sensorProvider.new OrientationTask(), 1000L, 300L);
  }
  
  public final void stop()
  {
    OrientationSource source = provider;
    if (source != null)
    {
      SensorOrientationProvider sensorProvider = (SensorOrientationProvider)source;
      sensorProvider.timer.cancel();
      SensorManager manager = sensorProvider.sensorManager;
      if (manager != null)
      {
        manager.unregisterListener(sensorProvider.sensorListener);
        sensorProvider.sensorListener = null;
        sensorProvider.sensorManager = null;
      }
    }
  }
}

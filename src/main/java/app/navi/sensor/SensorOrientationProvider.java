/*
 * Estimates device heading by fusing three sensors. Accelerometer and magnetometer readings give
 * an absolute orientation in sensorOrientation, while each gyroscope event turns its rate into a
 * small rotation multiplied into fusedMatrix, whose angles go to orientation. Every 300 ms
 * OrientationTask blends the two, rebuilds fusedMatrix from the result and reports the azimuth in
 * degrees to callback. The gyroscope handler and the task lock this object because the task runs
 * on the Timer's thread. stop cancels the Timer, and a cancelled Timer cannot be scheduled again,
 * so a stopped instance cannot be restarted.
 */
package app.navi.sensor;

import app.navi.sensor.orientation.OrientationCallback;
import app.navi.sensor.orientation.OrientationSource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Timer;
import java.util.TimerTask;

public final class SensorOrientationProvider
  implements OrientationSource
{
  public Sensor accelerometer;
  public Sensor magnetometer;
  public Sensor gyroscope;
  public SensorChangeListener sensorListener;
  public OrientationCallback callback;
  /**
   * Nanosecond timestamp of the previous gyroscope event; 0 means none has arrived yet.
   */
  long lastTimestamp;
  float[] gyroRate = new float[3];
  public float[] fusedMatrix = new float[9];
  public float[] orientation = new float[3];
  float[] geomagnetic = new float[3];
  float[] gravity = new float[3];
  float[] sensorMatrix = new float[9];
  float[] sensorOrientation = new float[3];
  float[] smoothedOrientation = new float[3];
  public SensorManager sensorManager = null;
  /**
   * True until the first gyroscope event folds the absolute orientation into fusedMatrix.
   */
  boolean initialized = true;
  public Timer timer = new Timer();
  public Context context;
  
  public SensorOrientationProvider(Context context)
  {
    this.context = context;
  }
  
  private void resetMatrices()
  {
    float[] values = orientation;
    values[0] = 0.0F;
    values[1] = 0.0F;
    values[2] = 0.0F;
    values = fusedMatrix;
    values[0] = 1.0F;
    values[1] = 0.0F;
    values[2] = 0.0F;
    values[3] = 0.0F;
    values[4] = 1.0F;
    values[5] = 0.0F;
    values[6] = 0.0F;
    values[7] = 0.0F;
    values[8] = 1.0F;
  }
  
  private void initSensors()
  {
    sensorManager = ((SensorManager)context.getSystemService("sensor"));
    if (sensorManager != null)
    {
      accelerometer = sensorManager.getDefaultSensor(1);
      magnetometer = sensorManager.getDefaultSensor(2);
      gyroscope = sensorManager.getDefaultSensor(4);
    }
    if ((accelerometer == null) || (magnetometer == null)) {}
  }
  
  private void registerSensorListeners()
  {
    sensorListener = new SensorChangeListener();
    // Delay 0 is the fastest rate; a single listener instance serves all three sensors.
    sensorManager.registerListener(sensorListener, accelerometer, 0);
    sensorManager.registerListener(sensorListener, gyroscope, 0);
    sensorManager.registerListener(sensorListener, magnetometer, 0);
  }
  
  public final void start()
  {
    resetMatrices();
    initSensors();
    registerSensorListeners();
    timer.scheduleAtFixedRate(new OrientationTask(), 1000L, 300L);
  }
  
  public final void stop()
  {
    timer.cancel();
    if (sensorManager != null)
    {
      sensorManager.unregisterListener(sensorListener);
      sensorListener = null;
      sensorManager = null;
    }
  }
  
  public final void updateOrientation()
  {
    // Same recomputation as the accelerometer branch of SensorChangeListener, callable on demand.
    if (SensorManager.getRotationMatrix(sensorMatrix, null, gravity, geomagnetic)) {
      SensorManager.getOrientation(sensorMatrix, sensorOrientation);
    }
  }
  
  public final void setCallback(OrientationCallback callback)
  {
    this.callback = callback;
  }
  
  /**
   * Builds quaternion (x, y, z, w) for a turn of 2·magnitude·angle about the normalized axis; a
   * near-zero axis stays (0,0,0), giving about (0,0,0,1).
   */
  private void axisAngleToQuaternion(float[] axis, float[] quaternion, float angle)
  {
    float[] normalized = new float[3];
    float magnitude = (float)Math.sqrt(axis[0] * axis[0] + axis[1] * axis[1] + axis[2] * axis[2]);
    if (magnitude > 1.0E-9F)
    {
      normalized[0] = (axis[0] / magnitude);
      normalized[1] = (axis[1] / magnitude);
      normalized[2] = (axis[2] / magnitude);
    }
    double theta = magnitude * angle;
    float sinTheta = (float)Math.sin(theta);
    float cosTheta = (float)Math.cos(theta);
    quaternion[0] = (normalized[0] * sinTheta);
    quaternion[1] = (normalized[1] * sinTheta);
    quaternion[2] = (sinTheta * normalized[2]);
    quaternion[3] = cosTheta;
  }
  
  private synchronized void onGyroscopeEvent(SensorEvent event)
  {
    if (sensorOrientation == null) {
      return;
    }
    if (initialized)
    {
      // Runs once: fusedMatrix is still identity after start, so the product seeds it with the
      // accelerometer/magnetometer orientation instead of a zero heading.
      float[] initialMatrix = eulerToMatrix(sensorOrientation);
      SensorManager.getOrientation(initialMatrix, new float[3]);
      fusedMatrix = multiplyMatrices(fusedMatrix, initialMatrix);
      initialized = false;
    }
    // On the first event this stays all zeros, and getRotationMatrixFromVector turns (0,0,0,0)
    // into the identity, so fusedMatrix is unchanged.
    float[] deltaRotation = new float[4];
    if (lastTimestamp != 0L)
    {
      // Example: a 2 rad/s rate over 10 ms (1e7 ns × 1e-9 = 0.01 s) gives theta = 2 × 0.005 =
      // 0.01, a quaternion for a 0.02 rad turn about the rate's axis.
      float deltaTime = (event.timestamp - lastTimestamp) * 1.0E-009F;
      System.arraycopy(event.values, 0, gyroRate, 0, 3);
      float[] rate = gyroRate;
      float halfTime = deltaTime / 2.0F;
      float[] axis = new float[3];
      float magnitude = (float)Math.sqrt(rate[0] * rate[0] + rate[1] * rate[1] + rate[2] * rate[2]);
      if (magnitude > 1.0E-9F)
      {
        axis[0] = (rate[0] / magnitude);
        axis[1] = (rate[1] / magnitude);
        axis[2] = (rate[2] / magnitude);
      }
      double theta = magnitude * halfTime;
      float sinTheta = (float)Math.sin(theta);
      float cosTheta = (float)Math.cos(theta);
      deltaRotation[0] = (axis[0] * sinTheta);
      deltaRotation[1] = (axis[1] * sinTheta);
      deltaRotation[2] = (sinTheta * axis[2]);
      deltaRotation[3] = cosTheta;
    }
    lastTimestamp = event.timestamp;
    float[] deltaMatrix = new float[9];
    SensorManager.getRotationMatrixFromVector(deltaMatrix, deltaRotation);
    fusedMatrix = multiplyMatrices(fusedMatrix, deltaMatrix);
    SensorManager.getOrientation(fusedMatrix, orientation);
  }
  
  /**
   * Rebuilds a row-major rotation matrix from getOrientation-style angles: [0] azimuth about Z,
   * [1] pitch about X, [2] roll about Y, combined as Z·(X·Y).
   */
  float[] eulerToMatrix(float[] angles)
  {
    float[] xMatrix = new float[9];
    float[] yMatrix = new float[9];
    float[] zMatrix = new float[9];
    float sinX = (float)Math.sin(angles[1]);
    float cosX = (float)Math.cos(angles[1]);
    float sinY = (float)Math.sin(angles[2]);
    float cosY = (float)Math.cos(angles[2]);
    float sinZ = (float)Math.sin(angles[0]);
    float cosZ = (float)Math.cos(angles[0]);
    xMatrix[0] = 1.0F;
    xMatrix[1] = 0.0F;
    xMatrix[2] = 0.0F;
    xMatrix[3] = 0.0F;
    xMatrix[4] = cosX;
    xMatrix[5] = sinX;
    xMatrix[6] = 0.0F;
    xMatrix[7] = (-sinX);
    xMatrix[8] = cosX;
    yMatrix[0] = cosY;
    yMatrix[1] = 0.0F;
    yMatrix[2] = sinY;
    yMatrix[3] = 0.0F;
    yMatrix[4] = 1.0F;
    yMatrix[5] = 0.0F;
    yMatrix[6] = (-sinY);
    yMatrix[7] = 0.0F;
    yMatrix[8] = cosY;
    zMatrix[0] = cosZ;
    zMatrix[1] = sinZ;
    zMatrix[2] = 0.0F;
    zMatrix[3] = (-sinZ);
    zMatrix[4] = cosZ;
    zMatrix[5] = 0.0F;
    zMatrix[6] = 0.0F;
    zMatrix[7] = 0.0F;
    zMatrix[8] = 1.0F;
    return multiplyMatrices(zMatrix, multiplyMatrices(xMatrix, yMatrix));
  }
  
  /**
   * Row-major 3×3 product left·right into a new array, leaving both inputs unchanged; order
   * matters.
   */
  float[] multiplyMatrices(float[] left, float[] right)
  {
    float[] result = new float[9];
    result[0] = (left[0] * right[0] + left[1] * right[3] + left[2] * right[6]);
    result[1] = (left[0] * right[1] + left[1] * right[4] + left[2] * right[7]);
    result[2] = (left[0] * right[2] + left[1] * right[5] + left[2] * right[8]);
    result[3] = (left[3] * right[0] + left[4] * right[3] + left[5] * right[6]);
    result[4] = (left[3] * right[1] + left[4] * right[4] + left[5] * right[7]);
    result[5] = (left[3] * right[2] + left[4] * right[5] + left[5] * right[8]);
    result[6] = (left[6] * right[0] + left[7] * right[3] + left[8] * right[6]);
    result[7] = (left[6] * right[1] + left[7] * right[4] + left[8] * right[7]);
    result[8] = (left[6] * right[2] + left[7] * right[5] + left[8] * right[8]);
    return result;
  }
  
  public final class OrientationTask
    extends TimerTask
  {
    @Override
    public final void run()
    {
      synchronized (SensorOrientationProvider.this)
      {
        // Complementary filter: mostly the gyroscope-integrated orientation, slightly corrected by accelerometer and magnetometer.
        smoothedOrientation[0] = (orientation[0] * 0.99F + sensorOrientation[0] * 0.00999999F);
        smoothedOrientation[1] = (orientation[1] * 0.99F + sensorOrientation[1] * 0.00999999F);
        smoothedOrientation[2] = (orientation[2] * 0.99F + sensorOrientation[2] * 0.00999999F);
        // Example: orientation 1.0 rad and sensorOrientation 0.0 blend to 0.99, so each tick pulls
        // about 1% toward the absolute reading; rebuilding fusedMatrix makes later gyroscope steps
        // start from the blend.
        fusedMatrix = eulerToMatrix(smoothedOrientation);
        System.arraycopy(smoothedOrientation, 0, orientation, 0, 3);
        if (callback != null)
        {
          // Only the azimuth is reported, converted from radians, e.g. 0.99 rad becomes about
          // 56.7°.
          float azimuth = (float)Math.toDegrees(orientation[0]);
          callback.onOrientationChanged(azimuth);
        }
      }
    }
  }
  
  public final class SensorChangeListener
    implements SensorEventListener
  {
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
    
    @Override
    public final void onSensorChanged(SensorEvent event)
    {
      // Types follow Android sensor constants: 1 accelerometer, 2 magnetic field, 4 gyroscope; any
      // other type is ignored.
      switch (event.sensor.getType())
      {
      default: 
        return;
      case 1: 
        System.arraycopy(event.values, 0, gravity, 0, 3);
        // The absolute orientation is recomputed only on accelerometer events; getRotationMatrix
        // returns false while geomagnetic is still all zeros before the first magnetometer event,
        // leaving sensorOrientation as it was.
        if (SensorManager.getRotationMatrix(sensorMatrix, null, gravity, geomagnetic)) {
          SensorManager.getOrientation(sensorMatrix, sensorOrientation);
        }
        return;
      case 2: 
        // Magnetometer readings are only stored and take effect on the next accelerometer event.
        System.arraycopy(event.values, 0, geomagnetic, 0, 3);
        return;
      case 4: 
        onGyroscopeEvent(event);
        return;
      }
    }
  }
}

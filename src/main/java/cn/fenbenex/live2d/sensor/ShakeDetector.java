/*
 * Wraps the accelerometer registration so that start and stop pair with a single listener
 * registration. Every event is forwarded to an optional second listener only after force is
 * updated, so that listener already sees the new value. reset zeroes force only until the next
 * reading arrives.
 */
package cn.fenbenex.live2d.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer while started and keeps the force of the latest reading, in g
 * beyond the earth's own pull; each reading is handed on to the listener, which reads getForce.
 */
public class ShakeDetector implements SensorEventListener {
    private final SensorManager sensorManager;
    private SensorEventListener listener;
    private float force;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(SensorEventListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Devices without an accelerometer get no registration, so force keeps its last value.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void reset() {
        force = 0;
    }

    public float getForce() {
        return force;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Example: a phone at rest reads about 9.81 m/s^2, giving |1 - 1| = 0, while free fall
        // reads 0, giving 1.
        force = Math.abs((float) Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH - 1f);
        if (listener != null) listener.onSensorChanged(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (listener != null) listener.onAccuracyChanged(sensor, accuracy);
    }
}

package org.vv.business;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Listens to the accelerometer between start() and stop() and reports shakes. */
public class ShakeDetector implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/** Shortest time between two compared samples, in milliseconds. */
	private static final int SAMPLE_INTERVAL = 100;

	private final SensorManager sensorManager;
	private final int threshold;
	private OnShakeListener listener;

	/** Time of the last compared sample in milliseconds, -1 before the first one. */
	private long lastTime = -1;
	private float lastX, lastY, lastZ;

	/** threshold: the shake speed (see onSensorChanged) that must be passed to count as a shake. */
	public ShakeDetector(Context context, int threshold) {
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.threshold = threshold;
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		lastTime = -1;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * Samples are compared at least SAMPLE_INTERVAL ms apart. The shake speed is the summed change
	 * of x, y and z (m/s²) between two samples per millisecond, times 10000; above the threshold
	 * the listener's onShake is called.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		long time = event.timestamp / 1000000;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (lastTime >= 0) {
			long interval = time - lastTime;
			if (interval < SAMPLE_INTERVAL) {
				return;
			}
			float speed = (Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ)) / interval * 10000;
			if (speed > threshold && listener != null) {
				listener.onShake();
			}
		}
		lastTime = time;
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

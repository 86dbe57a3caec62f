package com.solmerix.wifi.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Starts the one-tap backup on a shake of the phone: the accelerometer reads more than twice
 * gravity. Between startWave and stopWave (at most two seconds, the wave) further shakes are ignored.
 */
public class UploadManager implements SensorEventListener {
	private static final float SHAKE = 2 * SensorManager.GRAVITY_EARTH;
	private static final long WAVE_MS = 2000;
	private OnWaveStartListener callback;
	private boolean waving = false;
	private long waveStartedAt = 0;
	private final SensorManager sensorManager;

	public UploadManager(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/** Stops listening to the accelerometer; the screen calls it when it is destroyed. */
	public void release() {
		sensorManager.unregisterListener(this);
	}

	public void setCallback(OnWaveStartListener callback) {
		this.callback = callback;
	}

	public void startWave() {
		waving = true;
		waveStartedAt = SystemClock.uptimeMillis();
	}

	public void stopWave() {
		waving = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (callback == null || (waving && SystemClock.uptimeMillis() - waveStartedAt < WAVE_MS)) {
			return;
		}
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE) {
			callback.onBackupStarted();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

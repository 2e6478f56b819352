package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * Watches the accelerometer while the float ball is up: a hard shake goes to the listener, turning the
 * device face down is broadcast as "action.3733sdk.turn_over".
 */
public final class ShakeDetector implements SensorEventListener {
    /** Acceleration beyond gravity, in m/s², that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 12F;
    private static final float FACE_THRESHOLD = 7F;
    private static final ShakeDetector instance = new ShakeDetector();

    public ShakeListener listener;
    private SensorManager sensorManager;
    private boolean faceUp = true;

    public static ShakeDetector getInstance() {
        return instance;
    }

    public ShakeDetector with(Activity activity) {
        if (activity != null) {
            sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        return this;
    }

    public void start() {
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float force = (float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (force > SHAKE_THRESHOLD && listener != null) {
            listener.onShake();
        }
        if (faceUp && z < -FACE_THRESHOLD) {
            faceUp = false;
            LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk.turn_over"));
        } else if (z > FACE_THRESHOLD) {
            faceUp = true;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

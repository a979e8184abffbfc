/*
 * Tracks the latest ambient light reading. start registers this object for light events at the
 * normal delay rate, each event stores its first value, and getLux returns that value, or -1
 * before any event arrives. The write and the read share this object's lock, so a read never sees
 * a half-written value.
 */
package com.jallelor.sdk.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensor implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor lightSensor;

    private float lastLux = -1;

    public LightSensor(Context aContext) throws SensorUnavailableException {
        sensorManager = (SensorManager) aContext.getSystemService(Context.SENSOR_SERVICE);
        // Throws only when the system offers no sensor service; on a device without a light
        // sensor, getDefaultSensor returns null and lightSensor stays null.
        if (null == sensorManager) {
            throw new SensorUnavailableException();
        }
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public void stop() {
        // Unregisters only this listener for the light sensor; lastLux keeps the last stored
        // reading.
        sensorManager.unregisterListener(this, lightSensor);
    }

    public void start() {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public synchronized float getLux() {
        return lastLux;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        // For TYPE_LIGHT events, values[0] holds the ambient light level in lux.
        float lux = event.values[0];
        lastLux = lux;
    }

    @Override
    public void onAccuracyChanged(Sensor aSensor, int aX) {
    }
}

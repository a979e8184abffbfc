/*
 * Publishes readings from a fixed set of required sensors to a shared flow, converting the values
 * according to sensor type. At construction it briefly registers a do-nothing listener on each
 * type's default sensor and writes the types that accept one into sensorsAvailable. A coroutine
 * then watches the sampling period together with whether the output flow has subscribers. On each
 * change it unregisters the event listener and, if subscribers exist and the period is nonzero,
 * registers it again at that period. doStop unregisters it.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.jallelor.sdk.contract.SensorSource
import com.jallelor.sdk.logging.LogTags
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.SensorUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class SensorSampler(
    context: Context,
    private val sensorEvents: MutableSharedFlow<SensorSample>,
    private val sensorsAvailable: MutableStateFlow<SensorTypes>,
    private val sensorsRequired: SensorTypes,
    private val sensorsSamplingPeriodUs: StateFlow<Long>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(defaultDispatcher), SensorSource {

    companion object {
        // Values of these sensor types are reported in multiples of g
        private val accelerationSensorTypes = setOf(
            Sensor.TYPE_LINEAR_ACCELERATION,
            Sensor.TYPE_GRAVITY,
            Sensor.TYPE_ACCELEROMETER,
        )
    }

    private val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /**
     * True while at least one collector subscribes to sensorEvents; distinctUntilChanged stops a
     * count change such as 1 to 2 from causing a re-registration.
     */
    private val sensorFlow = sensorEvents.subscriptionCount
        .map {
            it > 0
        }
        .distinctUntilChanged()

    // Registered only briefly, to probe which sensors accept a listener
    private val listener = SensorEventCollector()

    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                // tryEmit does not suspend inside the sensor callback; whether a sample is dropped
                // when it cannot be delivered depends on how the shared flow's buffer was set up.
                sensorEvents.tryEmit(
                    SensorSample(
                        event.sensor.type,
                        event.sensor.name,
                        scaleValues(event.sensor.type, event.values)
                    )
                )
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    init {
        // Runs before the collector is launched, so sensorsAvailable is already set when
        // construction finishes.
        registerSensors()
        // Re-register at the requested period whenever it or the presence of collectors changes
        launch {
            combine(
                sensorsSamplingPeriodUs,
                sensorFlow,
                ::Pair
            ).distinctUntilChanged().collect {
                // Unregistering first clears the previous registration, so once the last
                // subscriber leaves, the sensors stay off.
                unregisterSensors()
                // first is the period in microseconds, second is whether anyone is subscribed.
                if (it.second) registerWithPeriod(it.first)
            }
        }
    }

    override fun doStop() {
        unregisterSensors()
    }

    private fun registerSensors() {
        val available = sensorsRequired.types
            .mapNotNullTo(mutableSetOf()) { requiredSensorId: Int ->
                val sensor = sensorManager.getDefaultSensor(requiredSensorId) ?: return@mapNotNullTo null
                val successfullyRegistered = sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
                if (successfullyRegistered) {
                    LogTags.tagOf(this)
                    "SensorSampling: Sensor Available=${sensor.name}"
                }
                // Whenever a sensor exists, the probe listener is removed, and the type is kept
                // only if registration succeeded; required {A, B}, where B has no sensor, gives
                // available {A}.
                requiredSensorId.takeIf { successfullyRegistered }
                    .also { sensorManager.unregisterListener(listener, sensor) }
            }
        sensorsAvailable.value = SensorTypes(available)
    }

    /**
     * Removes only sensorEventListener and skips types with no default sensor; the probe listener
     * was already removed in registerSensors.
     */
    private fun unregisterSensors() = sensorsRequired.types.forEach {
        val sensor = sensorManager.getDefaultSensor(it) ?: return@forEach
        sensorManager.unregisterListener(sensorEventListener, sensor)
    }

    // Acceleration values are converted to g, a rotation vector to an orientation
    private fun scaleValues(sensorType: Int, sensorValues: FloatArray): FloatArray {
        // Each value is divided by 9.81, so a reading of 19.62 becomes 2.0.
        if (sensorType in accelerationSensorTypes)
            return sensorValues
                .map { it / 9.81f }
                .toFloatArray()
        if (sensorType == Sensor.TYPE_ROTATION_VECTOR)
            return SensorUtils.getOrientationFromRotationVector(sensorValues)
        // Other types get a copy, so the emitted sample does not share the SensorEvent's values
        // array.
        return sensorValues.copyOf()
    }

    /**
     * A period of 0 registers nothing and leaves the sensors off; otherwise the Long is narrowed
     * to Int, which registerListener reads as a period in microseconds.
     */
    private fun registerWithPeriod(additionalSamplePeriod: Long) {
        if (additionalSamplePeriod == 0L)
            return

        LogTags.tagOf(this)
        sensorsRequired.types.forEach {
            val sensor = sensorManager.getDefaultSensor(it)
            if (null != sensor) {
                sensorManager.registerListener(
                    sensorEventListener,
                    sensor,
                    additionalSamplePeriod.toInt()
                )
            }
        }
    }

    /**
     * Ignores every callback; it is used only for the availability probe in registerSensors.
     */
    private class SensorEventCollector : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {}

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
}

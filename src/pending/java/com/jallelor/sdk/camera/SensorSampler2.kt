/*
 * Groups a stream of sensor events into time windows and keeps a bounded buffer of per-window
 * samples for later reads. start records the window length and buffer limits, then launches a
 * coroutine that passes each collected event to newEvent. newEvent and getUniqueSamples share the
 * window state and the sample list under one mutex, so building windows and reading samples never
 * interleave. newEvent does nothing while the interval is still zero.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.logging.LogUtil
import com.jallelor.sdk.sensor.SensorSampler
import com.jallelor.sdk.sensor.SensorSource
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.flow2.B_2
import app.flow2.x_2

internal class SensorSampler2(
    private val sensors: SensorSource,
    private val sensorEvents: B_2<SensorEvent2>,
    private val sensorsSamplingPeriodUs: x_2<Long>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(defaultDispatcher), SensorSampler {

    private var sampleCount = 0
    private var intervalNanos = 0L
    /**
     * Zero marks that no window is open, and the next event starts one.
     */
    private var windowStartNanos = 0L
    private var lastTimestampNanos = 0L
    private var maxBufferSize: Int? = null
    private var uniqueWindowSize = 5

    private var currentEvents = mutableMapOf<Int, SensorEvent2>()
    private var eventCounts = mutableMapOf<Int, Int>()
    private val mutex = Mutex()
    private val samples = mutableListOf<SensorSample>()

    override fun doStop() {
        LogUtil.log(this@SensorSampler2)
        sensors.stop()
        super.doStop()
    }

    private suspend fun newEvent(event: SensorEvent2) = if (intervalNanos == 0L) Unit else mutex.withLock {
        // A window closes on the first event more than intervalNanos after its start; that event
        // is not counted in the closed window but opens the next one.
        if (windowStartNanos != 0L && event.timestamp - windowStartNanos > intervalNanos) {
            // The maps are snapshotted so the stored sample keeps the window's values after the
            // live maps are replaced.
            val sample = SensorSample(++sampleCount, windowStartNanos, lastTimestampNanos, currentEvents.toMap(), eventCounts.toMap())
            LogUtil.log(this@SensorSampler2) { "SensorSampling: Sample = $sample" }
            eventCounts = mutableMapOf()
            samples.add(sample)
            // With sampleCount 5 the limit is 50, so adding a 51st sample drops the oldest.
            if (samples.size > maxBufferSize ?: 0) samples.removeAt(0)
            currentEvents = mutableMapOf()
            windowStartNanos = 0L
        }
        if (windowStartNanos == 0L) windowStartNanos = event.timestamp
        lastTimestampNanos = event.timestamp
        currentEvents[event.type] = event
        eventCounts[event.type] = eventCounts[event.type]?.plus(1) ?: 1
    }

    override fun start(intervalNanos: Long, sampleCount: Int) {
        LogUtil.log(this@SensorSampler2)
        this.intervalNanos = intervalNanos
        // For example, an interval of 1_000_000_000 ns passes 2_000_000 here.
        sensorsSamplingPeriodUs.a(intervalNanos / 500L)
        this.uniqueWindowSize = sampleCount
        this.maxBufferSize = sampleCount * 10
        launch {
            // Clears leftover window events and samples from an earlier run before new events are
            // collected.
            mutex.withLock {
                currentEvents.clear()
                samples.clear()
            }
            sensorEvents.collect { newEvent(it) }
        }
    }

    // Returns the last sample older than windowStart with up to uniqueWindowSize samples before it,
    // and drops every sample up to and including that one from the buffer.
    override suspend fun getUniqueSamples(windowStart: Long): List<SensorSample> = mutex.withLock {
        val lastIndex = samples.indexOfLast { it.lastTimeStampMs < windowStart }
        if (lastIndex == -1) {
            emptyList()
        } else {
            // With uniqueWindowSize 5 and lastIndex 8, indexes 3 through 8 are returned and the
            // first 9 samples are removed, so a later call cannot return them again.
            val startIndex = max(0, lastIndex - uniqueWindowSize)
            val uniqueSamples = samples.subList(startIndex, lastIndex + 1).toList()
            repeat(lastIndex + 1) { samples.removeAt(0) }
            uniqueSamples
        }
    }
}

/*
 * Collects blur-timing data: one start/stop interval kept in blurDelayNanos, and a list of Sample
 * records in which only the most recently started one receives face counts and blur frame pairs.
 */
package com.jallelor.sdk.camera

class BlurStats {
    private var startTime: Long = 0L
    var blurDelayNanos: Long = 0L
        private set(value) {
            field = value
        }



    val samples: MutableList<Sample> = ArrayList(10)

    /** The sample associated with the frames currently being processed */
    private var currentSample: Sample? = null

    fun recordFaceCount(faceCount: Int) {
        currentSample?.recordFaceCount(faceCount)
    }

    fun recordBlur(frameNumber: Int, blurFrameNumber: Int) {
        currentSample?.recordBlur(frameNumber, blurFrameNumber)
    }

    fun startTiming() {
        startTime = System.nanoTime()
    }

    fun stopTiming() {
        blurDelayNanos = System.nanoTime() - startTime
    }

    fun startSample() {
        // Samples are numbered from 1, each one past the current sample. Calls to recordFaceCount
        // or recordBlur made before the first startSample are ignored.
        val nextSampleNumber = (currentSample?.index ?: 0) + 1
        val newSample = Sample(nextSampleNumber)
        currentSample = newSample

        samples.add(newSample)
    }
}

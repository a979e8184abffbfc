/*
 * Builds a telemetry JSON report from four StateFlow statistics sources. report reads each flow's
 * current value once and freezes the four values in a DeviceFpsSnapshot. That snapshot is wrapped
 * in a FpsTelemetryReport. Both implement TelemetrySource, whose default toJson serialises
 * toJsonObject to a string. The result nests the four summaries under short keys inside a
 * top-level "telemetry" object.
 */
package com.jallelor.sdk.result

import com.jallelor.sdk.extensions.StatsSummary
import app.flow2.StateFlow
import org.json.JSONObject

internal class FpsTelemetry(private val cameraFPS: StateFlow<StatsSummary>, private val rendererFPS: StateFlow<StatsSummary>, private val encoderAverageTime: StateFlow<StatsSummary>, private val faceDetectorFPS: StateFlow<StatsSummary>
) {

    fun report(): FpsTelemetryReport {
        return FpsTelemetryReport(
            DeviceFpsSnapshot(
                cameraFPS.value,
                rendererFPS.value,
                encoderAverageTime.value,
                faceDetectorFPS.value
            )
        )
    }

    internal class DeviceFpsSnapshot(private val camera: StatsSummary, private val renderer: StatsSummary, private val encoder: StatsSummary, private val faceDetector: StatsSummary):
        TelemetrySource {

        override fun toJsonObject(): JSONObject {
            return JSONObject().apply {
                put("ffs", faceDetector.toJson())
                put("cfs", camera.toJson())
                put("tte", encoder.toJson())
                put("rfs", renderer.toJson())
            }
        }
    }

    internal class FpsTelemetryReport(private val fpsTelemetry: DeviceFpsSnapshot):
        TelemetrySource {
        override fun toJsonObject(): JSONObject {
            // Produces an object of the form {"telemetry": {"ffs": …, "cfs": …, "tte": …, "rfs":
            // …}}.
            return JSONObject().apply { put("telemetry", fpsTelemetry.toJsonObject()) }
        }
    }

    internal interface TelemetrySource {
        fun toJsonObject(): JSONObject

        fun toJson(): String {
            return toJsonObject().toString()
        }
    }
}

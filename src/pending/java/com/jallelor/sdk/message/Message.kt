/*
 * Closed set of message kinds, so a `when` over Message can cover every case: data with JSON
 * params, a timestamped count, optional text, a lux reading, an FPS telemetry report, or a camera
 * frame. Each is a plain holder of read-only values with no behaviour.
 */
package com.jallelor.sdk.message

import android.graphics.RectF

import com.jallelor.sdk.camera.SensorSample
import com.jallelor.sdk.cameray.CameraLensFacing
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.data.MessageData
import com.jallelor.sdk.encoder.EncoderType
import com.jallelor.sdk.lux.LuxData
import com.jallelor.sdk.result.FpsTelemetry

import org.json.JSONObject

internal sealed interface Message {
    class DataWithParams(val data: MessageData, val paramsJSON: JSONObject) : Message
    class TimestampedCount(val timestampMs: Long, val count: Int) : Message
    class TextEvent(val text: String?) : Message
    class LuxEvent(val luxData: LuxData) : Message
    class TelemetryEvent(val telemetryData: FpsTelemetry.FpsTelemetryReport) : Message
    /**
     * One frame as raw bytes plus capture details; sensor samples, face rectangle, timestamp and
     * session id may be null.
     */
    class FrameEvent(
        val token: String,
        val frameIndex: Int,
        val lensFacing: CameraLensFacing,
        val orientation: Int,
        val encoderType: EncoderType,
        val quality: Int,
        val mirrored: Boolean,
        val sensorSamples: List<SensorSample>?,
        val frameType: FrameType,
        val faceRect: RectF?,
        val timestampMs: Long?,
        val sessionId: String?,
        val frameData: ByteArray,
    ) : Message
}

/*
 * Wraps the face detector that FaceDetectorFactory builds for the given options and serves it
 * through FaceDetectorApi. On construction, a coroutine in this scope publishes the detector's
 * name to faceDetectorType. Each detectFace call runs under a mutex. After detection it updates a
 * frame-rate meter and publishes the meter's stats to faceDetectorFPS.
 */
package com.jallelor.sdk.camera

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.api.FaceDetectorApi
import com.jallelor.sdk.extensions.StatsSummary
import com.jallelor.sdk.face.FaceDetector
import com.jallelor.sdk.face.FaceDetectorFactory
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.preview.FrameRateMeter
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FaceDetectorScope
internal constructor(
    context: Context,
    captureOptions: SessionOptions,
    faceDetectorType: MutableStateFlow<String>,
    faceDetectorFPS: MutableStateFlow<StatsSummary>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default)
    : BaseCoroutineScope(defaultDispatcher), FaceDetectorApi {

    private val faceDetector: FaceDetector
    private val facesPerSecondMeter = FrameRateMeter()
    private val fpsOutput = faceDetectorFPS
    private val detectorMutex = Mutex()

    init {
        faceDetector = FaceDetectorFactory.create(context, captureOptions).getFaceDetector(context)
        // The name is emitted asynchronously, so it may appear only after the constructor returns.
        launch {
            faceDetectorType.emit(faceDetector.name)
        }
    }

    override fun setOmega(omega: Double) {
        faceDetector.setOmega(omega)
    }

    override suspend fun detectFace(bitmap: Bitmap): FaceFeature? {
        // The mutex serializes detection together with the meter updates, so concurrent callers
        // are handled one at a time.
        detectorMutex.withLock {
            facesPerSecondMeter.resume()
            val result = faceDetector.detectFace(bitmap)
            emitFpsMetric()
            return result
        }
    }


    // Counts the frame, pauses the meter that detectFace resumed, then emits the meter's stats.
    private suspend fun emitFpsMetric() {
        facesPerSecondMeter.onFrame()
        facesPerSecondMeter.pause()
        fpsOutput.emit(facesPerSecondMeter.stats)
    }
}

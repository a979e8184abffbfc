/*
 * Holds the latest SessionInfo and CameraConfig for a ScannerComponent and rebuilds resultValues
 * from them, as a LivenessScanner or a GpaScannerImpl depending on the config's assurance type.
 * provideValues stores both values and rebuilds under a mutex, so concurrent callers never
 * interleave a store with a rebuild. The face detector, frame processor and frame selector are
 * lazy and built once, so every rebuild reuses them.
 */
package com.jallelor.sdk.di

import com.jallelor.sdk.camera.FaceDetectorScope
import com.jallelor.sdk.camera.FrameProcessor
import com.jallelor.sdk.camera.GpaScannerImpl
import com.jallelor.sdk.camera.LivenessFrameSelector
import com.jallelor.sdk.camera.LivenessScanner
import com.jallelor.sdk.contract.FrameSource
import com.jallelor.sdk.contract.LivenessStep
import com.jallelor.sdk.contract.ResultValues
import com.jallelor.sdk.scan.AssuranceType
import com.jallelor.sdk.scan.CameraConfig
import com.jallelor.sdk.session.SessionInfo
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ScannerDelegate(
    val di: ScannerComponent,
) {
    /**
     * Public setters store a value without recomputing resultValues; only provideValues triggers a
     * rebuild.
     */
    var currentState: CameraConfig? = null
    var sessionInfo: SessionInfo? = null
    /**
     * Written only by updateResult, and left unchanged whenever either input is null.
     */
    var resultValues: ResultValues? = null
        private set
    /**
     * The kotlinx Mutex is not reentrant, so updateResult runs inside the lock and must not take
     * it again.
     */
    private val mutex = Mutex()

    /**
     * Shared by both scanner kinds and reused across rebuilds, so each delegate keeps a single
     * face detector.
     */
    private val livenessStep: LivenessStep by lazy {
        FaceDetectorScope(
            di.appContext,
            di.sessionOptions.cameraOptions,
            di.sdkConfig.faceEvents,
            di.sdkConfig.debugEvents,
        )
    }

    /**
     * Read only by the GPA branch, so a liveness-only session never constructs it.
     */
    private val frameSource: FrameSource by lazy {
        FrameProcessor(
            di.appContext,
            di.sdkConfig.stateEvents.asStateFlow(),
            di.sdkConfig.sensorFlags,
            di.sdkConfig.cameraFrames.asStateFlow(),
            di.sdkConfig.frameRate.asSharedFlow(),
            di.deviceProfile,
        )
    }

    /**
     * Read only by the liveness branch. It gets the raw errorReporter flow, while the liveness
     * scanner sees only a read-only view of it.
     */
    private val frameSelector by lazy {
        LivenessFrameSelector(
            di.sdkConfig.errorReporter
        )
    }

    /**
     * Either argument may be null. For example, provideValues(info, null) clears currentState but
     * leaves resultValues as it was built before.
     */
    suspend fun provideValues(sessionInfo: SessionInfo?, state: CameraConfig?) {
        mutex.withLock {
            this.sessionInfo = sessionInfo
            this.currentState = state
            updateResult()
        }
    }

    private fun updateResult() {
        val sessionInfo = sessionInfo ?: return
        val cameraConfig = currentState ?: return

        // Each complete update constructs a new scanner, even when the type is unchanged. This
        // when has no else branch, so it compiles only while its two branches cover every
        // AssuranceType.
        resultValues = when (cameraConfig.type) {
            AssuranceType.LIVENESS -> {
                LivenessScanner(
                    di.appContext,
                    sessionInfo,
                    cameraConfig,
                    livenessStep,
                    di.sdkConfig.laViewState,
                    di.sdkConfig.sampleRate,
                    di.sdkConfig.previewSize.asStateFlow(),
                    di.sdkConfig.laProcessProgress,
                    di.sdkConfig.relativeOrientation,
                    di.sdkConfig.displayOrientation,
                    di.sdkConfig.sessionEvents.asStateFlow(),
                    di.sdkConfig.errorReporter.asSharedFlow(),
                    di.sdkConfig.gpaFlashWithColor.asStateFlow(),
                    di.sdkConfig.gpaDebugImages.asStateFlow(),
                    di.sdkConfig.viewEvents,
                    di.sdkConfig.debugOutput,
                    di.sdkConfig.captureEvents,
                    di.sdkConfig.streamEvents,
                    di.sdkConfig.debugReport,
                    di.sdkConfig.rendererFPS,
                    di.errorHandler,
                    frameSelector,
                )
            }

            AssuranceType.GENUINE_PRESENCE_ASSURANCE -> {
                GpaScannerImpl(
                    di.appContext,
                    di.sessionOptions,
                    sessionInfo,
                    cameraConfig,
                    frameSource,
                    livenessStep,
                    di.sdkConfig.captureEvents,
                    di.sdkConfig.laViewActions,
                    di.sdkConfig.laFrameRequested.asSharedFlow(),
                    di.sdkConfig.rendererTexture,
                    di.sdkConfig.rendererDisplay,
                    di.sdkConfig.flashEvents.asStateFlow(),
                    di.sdkConfig.frameEvents.asStateFlow(),
                    di.sdkConfig.sensorFlags,
                    di.sdkConfig.streamEvents,
                    di.sdkConfig.gpaFlashWithColor.asStateFlow(),
                    di.sdkConfig.viewEvents,
                    di.sdkConfig.debugOutput,
                    di.sdkConfig.captureEvents,
                    di.sdkConfig.debugReport,
                    di.sdkConfig.viewActions,
                    di.sdkConfig.rendererFPS,
                    di.sdkConfig.claimResponse,
                )
            }
        }
    }
}

/*
 * Wires one scanning session around a single shared SdkConfig, handing each collaborator its flows
 * either raw, so it can emit into them, or as read-only views. Most collaborators are lazy and are
 * first built when getSessionConfig pulls in the scanner use case and its dependencies. The eager
 * fields run in declaration order, and then the init block builds a SessionConfig and attaches the
 * SessionViewState to SessionRoot.instance. ScannerDelegate keeps this component and reads it when
 * values are provided.
 */
package com.jallelor.sdk.di

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.camera.CameraImpl
import com.jallelor.sdk.camera.CaptureStateHolder
import com.jallelor.sdk.camera.DisplayConfig
import com.jallelor.sdk.camera.EncoderImpl
import com.jallelor.sdk.camera.ScannerConfig
import com.jallelor.sdk.camera.SensorSampler
import com.jallelor.sdk.camera.SensorSampler2
import com.jallelor.sdk.camera.SensorTypes
import com.jallelor.sdk.camera.SessionBridge
import com.jallelor.sdk.camera.SessionConfig
import com.jallelor.sdk.camera.SessionOptions
import com.jallelor.sdk.camera.SessionRequest
import com.jallelor.sdk.camera.SessionViewState
import com.jallelor.sdk.component.AppComponent
import com.jallelor.sdk.contract.Camera
import com.jallelor.sdk.contract.ErrorHandler
import com.jallelor.sdk.contract.EventRecorder
import com.jallelor.sdk.contract.EventSink
import com.jallelor.sdk.contract.InitialScreen
import com.jallelor.sdk.contract.ScannerParams
import com.jallelor.sdk.contract.ScannerStateHolder
import com.jallelor.sdk.contract.ScannerUseCase
import com.jallelor.sdk.contract.ScreenLauncher
import com.jallelor.sdk.contract.SdkConfig
import com.jallelor.sdk.contract.ViewState
import com.jallelor.sdk.core.InternalOptions
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.device.DeviceProfile
import com.jallelor.sdk.device.DeviceProfileProvider
import com.jallelor.sdk.prompt.ActivityLauncher
import com.jallelor.sdk.request.RoomConfig
import com.jallelor.sdk.result.FpsTelemetry
import com.jallelor.sdk.result.SessionRoot
import com.jallelor.sdk.usecase.BiometricScannerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ScannerComponent(
    private val appComponent: AppComponent,
    private val streamingUrl: String,
    private val token: String,
    val sessionOptions: SessionOptions,
    private val internalOptions: InternalOptions,
) {
    private var surfaceTexture: SurfaceTexture? = null
    val appContext: Context by lazy { appComponent.context }
    /**
     * Starts in JalleLorState.Connecting. A component given an asStateFlow or asSharedFlow view can
     * only observe that flow, while one given the raw flow can also emit into it.
     */
    val sdkConfig: SdkConfig by lazy { CaptureStateHolder(MutableStateFlow(JalleLorState.Connecting)) }
    /**
     * Taken from the DeviceProfileProvider singleton once per component and shared by the camera,
     * the token request and the delegate's frame source.
     */
    val deviceProfile: DeviceProfile by lazy { DeviceProfileProvider.instance().deviceProfile }

    /**
     * Built on the first getSessionConfig call. Reading scannerSession here triggers construction
     * of the whole use-case graph, while ScannerConfig gets only a read-only view of the current
     * state.
     */
    private val scannerConfig: ScannerConfig by lazy {
        ScannerConfig(
            token,
            sdkConfig.currentState.asStateFlow(),
            scannerSession,
        )
    }

    private val sessionRequest: ScreenLauncher by lazy {
        ActivityLauncher(
            appContext,
            sessionOptions,
            surfaceTexture,
        )
    }

    /**
     * Receives several raw mutable flows, such as cameraEvents, previewSize and sampleRate, so the
     * camera can publish into them, but gets only read-only views of sensorFlags and cameraSize.
     */
    private val sessionParams: Camera by lazy {
        CameraImpl(
            appContext,
            sdkConfig.cameraEvents,
            sdkConfig.previewSize,
            sdkConfig.sensorFlags.asSharedFlow(),
            sdkConfig.sampleRate,
            sdkConfig.flashSteps,
            sdkConfig.flashEvents,
            sdkConfig.cameraFrames,
            sdkConfig.cameraSize.asSharedFlow(),
            sdkConfig.frameRate,
            sessionOptions.cameraOptions,
            deviceProfile,
        )
    }

    private val scannerSettings: ScannerStateHolder by lazy {
        EncoderImpl(
            appContext,
            sdkConfig.cameraEvents.asStateFlow(),
            sdkConfig.previewSize.asStateFlow(),
            sdkConfig.sensorSampler.asStateFlow(),
            sdkConfig.frameCounter,
            sdkConfig.debugOutput.asSharedFlow(),
            sdkConfig.lastLuxValue,
            sdkConfig.sessionOptionsFlow,
            sdkConfig.lastLuxEvents,
        )
    }

    /**
     * Created eagerly with a reference to this component while it is still being constructed. Its
     * constructor only stores the reference, and its lazy members read the component later.
     */
    private val scannerDelegate: ScannerDelegate = ScannerDelegate(this)

    private val displaySettings: EventSink by lazy {
        DisplayConfig(
            appContext,
            scannerDelegate,
            sessionOptions.assuranceType,
            sdkConfig.stateEvents.asStateFlow(),
            sdkConfig.cameraEvents.asStateFlow(),
            sdkConfig.flashSteps.asSharedFlow(),
            sdkConfig.viewEvents,
        )
    }

    /**
     * Built eagerly, so the sampler exists as soon as the component does; it requests five sensor
     * types and receives the raw sensorEvents and sensorTypes flows.
     */
    private val scannerParams: ScannerParams = SensorSampler(
        appContext,
        sdkConfig.sensorEvents,
        sdkConfig.sensorTypes,
        SensorTypes(
            listOf(
                Sensor.TYPE_ACCELEROMETER,
                Sensor.TYPE_LINEAR_ACCELERATION,
                Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_GRAVITY,
                Sensor.TYPE_ROTATION_VECTOR,
            )
        ),
        sdkConfig.samplingPeriod,
    )

    /**
     * Must stay declared below scannerParams, which it reads during construction. It observes
     * sensorEvents only through a read-only view and is shared with the use case and the
     * delegate's liveness scanner.
     */
    val errorHandler: ErrorHandler = SensorSampler2(
        scannerParams,
        sdkConfig.sensorEvents.asSharedFlow(),
        sdkConfig.samplingPeriod,
    )

    /**
     * Bundles four read-only state flows for the session bridge and, being eager, exists before
     * any lazy consumer asks for it.
     */
    private val stateEvents = FpsTelemetry(
        sdkConfig.flashEvents.asStateFlow(),
        sdkConfig.frameEvents.asStateFlow(),
        sdkConfig.lastLuxEvents.asStateFlow(),
        sdkConfig.debugEvents.asStateFlow(),
    )

    private val sessionBridge: EventRecorder by lazy {
        SessionBridge(
            appContext,
            streamingUrl,
            token,
            sessionOptions.networkOptions,
            sdkConfig.captureEvents.asSharedFlow(),
            sdkConfig.connectionEvents,
            sdkConfig.streamEvents,
            stateEvents,
        )
    }

    /**
     * Calls createInitialScreen on first access, so reading this can throw
     * UnexpectedErrorException; the sensor types reach the request through a read-only view.
     */
    private val tokenRequest: RoomConfig by lazy {
        SessionRequest(
            token,
            sessionOptions,
            deviceProfile,
            sdkConfig.sensorTypes.asStateFlow(),
            createInitialScreen(),
            internalOptions,
        )
    }

    /**
     * Asks appComponent for its own InitialScreen, so with ContextComponent it holds a different
     * instance from the one in tokenRequest.
     */
    private val scannerSession: ScannerUseCase by lazy {
        BiometricScannerUseCase(
            appContext,
            sdkConfig,
            token,
            sessionParams,
            scannerSettings,
            createInitialScreen(),
            displaySettings,
            sessionBridge,
            tokenRequest,
            sessionRequest,
            errorHandler,
        )
    }

    /**
     * Forced by the init block below, so unlike the other lazy fields this one is always built
     * during construction; it mixes raw flows with read-only views.
     */
    private val configuration: ViewState by lazy {
        SessionViewState(
            sessionOptions.assuranceType,
            sdkConfig.cameraSize,
            sdkConfig.cameraEvents.asStateFlow(),
            sdkConfig.previewSize.asStateFlow(),
            sdkConfig.gpaViewState,
            sdkConfig.stateEvents.asStateFlow(),
            sdkConfig.gpaFlashWithColor,
            sdkConfig.gpaDebugImages,
            sdkConfig.frameEvents,
            sdkConfig.sessionEvents,
            sdkConfig.laViewState,
            sdkConfig.laViewActions.asStateFlow(),
            sdkConfig.laProcessProgress.asStateFlow(),
            sdkConfig.laFrameRequested,
            sdkConfig.rendererTexture.asSharedFlow(),
            sdkConfig.rendererDisplay.asSharedFlow(),
            sdkConfig.relativeOrientation.asSharedFlow(),
            sdkConfig.displayOrientation.asSharedFlow(),
            sdkConfig.cameraInfo.asSharedFlow(),
            sdkConfig.cropRectLA,
            sdkConfig.sessionOptionsUI.asStateFlow(),
            sdkConfig.claimResponse.asStateFlow(),
        )
    }

    /**
     * The first call builds the full lazy chain and may throw UnexpectedErrorException from
     * createInitialScreen. Because Kotlin's lazy does not cache a failed initializer, a later call
     * retries.
     */
    fun getSessionConfig(): ScannerConfig = scannerConfig

    @Throws(UnexpectedErrorException::class)
    fun createInitialScreen(): InitialScreen = appComponent.createInitialScreen()

    /**
     * Runs after every property initializer above, because Kotlin executes them in declaration
     * order, so each eager field and the delegate already exist here.
     */
    init {
        // The instance is not kept; only its construction is needed here.
        SessionConfig(
            appContext,
            sdkConfig.cameraEvents.asStateFlow(),
            sdkConfig.previewSize.asStateFlow(),
            sdkConfig.frameCounter.asStateFlow(),
            sdkConfig.cameraFrames.asStateFlow(),
            sdkConfig.flashEvents.asStateFlow(),
            sdkConfig.frameEvents.asStateFlow(),
            sdkConfig.lastLuxEvents.asStateFlow(),
            sdkConfig.debugEvents.asStateFlow(),
            sdkConfig.sessionEvents.asStateFlow(),
            sdkConfig.faceEvents.asStateFlow(),
            sdkConfig.viewActions.asSharedFlow(),
            sdkConfig.rendererFPS.asSharedFlow(),
            sdkConfig.sessionOptionsUI,
        )

        // Reading configuration here forces its lazy initializer, so each ScannerComponent
        // registers its view state with the SessionRoot singleton while it is being constructed.
        SessionRoot.instance.attach(configuration)
    }
}

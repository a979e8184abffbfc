/*
 * Runs one biometric scan session by turning events collected from the shared Nexus flows into
 * inputs of a Tinder state machine. The machine's side effects send UI commands, engine events and
 * public JalleLorState values back through the same Nexus. Encoded camera frames take a separate
 * path: each is signed when the key store supports it, paired with sensor samples taken at the
 * frame's timestamp, and pushed to the engine as a FrameUpload, but only once a claim with a
 * session key handle is present. The public cancel and reset calls feed the same machine, doStop
 * tears down every component, and an uncaught coroutine failure aborts the UI, stops capture and
 * publishes an error state.
 */
package com.jallelor.sdk.usecase

import android.content.Context
import com.jallelor.sdk.Canceller
import com.jallelor.sdk.FeedbackCodes
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.claim.StatusTextFormatter
import com.jallelor.sdk.components.BiometricScanner
import com.jallelor.sdk.components.CameraEvent
import com.jallelor.sdk.components.Camera
import com.jallelor.sdk.components.ClaimEvent
import com.jallelor.sdk.components.ControlEvent
import com.jallelor.sdk.components.Encoder
import com.jallelor.sdk.components.EngineEvent
import com.jallelor.sdk.components.ErrorEvent
import com.jallelor.sdk.components.FrameData
import com.jallelor.sdk.components.FrameUpload
import com.jallelor.sdk.components.KeyStore
import com.jallelor.sdk.components.Nexus
import com.jallelor.sdk.components.ScannerContainer
import com.jallelor.sdk.components.ScannerEvent
import com.jallelor.sdk.components.ScreenLauncher
import com.jallelor.sdk.components.SensorSampler
import com.jallelor.sdk.components.Streamer
import com.jallelor.sdk.components.StreamerEvent
import com.jallelor.sdk.components.ViewEvent
import com.jallelor.sdk.core.FrameMode
import com.jallelor.sdk.core.SensorManager
import com.jallelor.sdk.core.SessionInfo
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.extensions.logTag
import com.jallelor.sdk.extensions.summary
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.protocol.ClientStartPacket
import com.jallelor.sdk.protocol.Result
import com.jallelor.sdk.result.FailureResult
import com.jallelor.sdk.result.SuccessResult
import com.jallelor.sdk.results.describe
import com.jallelor.sdk.results.format
import com.jallelor.sdk.security.JalleLorKeyStoreException
import com.jallelor.sdk.session.SessionStarted
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.tinder.StateMachine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * defaultDispatcher is passed to BaseCoroutineScope, and every collector launched in init lives in
 * that scope until it ends.
 */
internal class BiometricScannerUseCase(
    private val context: Context,
    private val nexus: Nexus,
    token: String,
    private val camera: Camera,
    private val encoder: Encoder,
    private val keyStore: KeyStore,
    private val scannerContainer: ScannerContainer,
    private val streamer: Streamer,
    private val clientStartPacket: ClientStartPacket,
    private val uiInitiator: ScreenLauncher,
    private val sensorSampler: SensorSampler,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(defaultDispatcher), BiometricScanner {

    /**
     * Assigned on an IO coroutine started in init, so the constructor returns before this is set;
     * reading it earlier makes Kotlin throw UninitializedPropertyAccessException.
     */
    private lateinit var sensorManager: SensorManager
    private lateinit var sessionInfo: SessionInfo

    /**
     * Read once at construction; when it is KeyType.UNSUPPORTED, sendFrame skips signing and
     * uploads every frame with a null signature.
     */
    private val cryptoMode: KeyType = keyStore.cryptoMode()

    init {
        UseCaseInitializer()
        logTag
        // Runs off the constructing thread on Dispatchers.IO, so these two assignments finish at
        // some point after init has returned.
        launch(Dispatchers.IO) {
            sensorManager = SensorManager(context)
            sessionInfo = SessionInfo(context)
        }
        // ResultHandled becomes Resume. From Idle or Aborted this moves to Claiming with
        // ClaimSession, which onTransition maps to no work; in Scanning it keeps the state.
        // ClaimResultReceived becomes ResultReceived, which only Scanning, Uploading and Finished
        // accept.
        launch {
            nexus.streamerEvents.collect {
                when (it) {
                    StreamerEvent.ResultHandled -> {
                        eventHandler.transition(Event.Resume)
                    }

                    is StreamerEvent.ClaimResultReceived -> {
                        eventHandler.transition(Event.ResultReceived(it.result))
                    }

                    else -> {}
                }
            }
        }
        launch {
            // Every scanner event is consumed with no effect; each case is listed, so none of them
            // reaches the state machine.
            nexus.scannerEvents.collect {
                when (it) {
                    ScannerEvent.SetupComplete -> {}
                    ScannerEvent.Released -> {}
                    ScannerEvent.CaptureStarted -> {}
                    ScannerEvent.CaptureStopped -> {}
                    ScannerEvent.CameraWarmedUp -> {}
                    ScannerEvent.CameraStarted -> {}
                    ScannerEvent.CaptureActive -> {}
                    ScannerEvent.CaptureInactive -> {}
                    is ScannerEvent.FeedbackReceived -> {}
                    ScannerEvent.UiFrameUpdated -> {}
                }
            }
        }
        launch {
            // distinctUntilChanged drops a size equal to the previous one, so the container is
            // repositioned only when the child size actually changes.
            nexus.sizeEvents.distinctUntilChanged().collect { childSize ->
                scannerContainer.positionAtCorner(childSize)
            }
        }
        launch {
            // Only FrameEncoded is acted on. Because sendFrame suspends inside this single
            // collector, frames are processed one at a time in the order they are emitted.
            nexus.cameraEvents.collect {
                if (it is CameraEvent.FrameEncoded) {
                    sendFrame(it.frameData)
                }
            }
        }
        launch {
            // For Fail, SessionEnded and Success the screen is closed before the transition is
            // attempted, so it closes even when the machine rejects the event, such as
            // ErrorOccurred while in Idle.
            nexus.viewEvents.collect {
                when (it) {
                    is ViewEvent.ClaimReceived -> {
                        eventHandler.transition(Event.ClaimReceived(it.claim))
                    }

                    is ViewEvent.Fail -> {
                        uiInitiator.close(context)
                        eventHandler.transition(Event.ErrorOccurred(it.error))
                    }

                    is ViewEvent.SessionEnded -> {
                        uiInitiator.close(context)
                        eventHandler.transition(Event.ErrorOccurred(it.error))
                    }

                    is ViewEvent.Success -> {
                        uiInitiator.close(context)
                        eventHandler.transition(Event.ResultReceived(it.result))
                    }

                    else -> {}
                }
            }
        }
        launch {
            // ClaimOK produces the same ClaimReceived as the view path: in Idle or Claiming it
            // starts capture, while in Scanning there is no handler and the event is ignored.
            nexus.claimEvents.collect {
                when (it) {
                    is ClaimEvent.ClaimOK -> {
                        eventHandler.transition(Event.ClaimReceived(it.claimResponse))
                    }

                    else -> {}
                }
            }
        }
        launch {
            // Control events bypass the state machine, so a Cancel here tells the engine to cancel
            // while the machine's state stays unchanged.
            nexus.controlEvents.collect {
                when (it) {
                    is ControlEvent.Cancel -> {
                        emitCancel(it.canceller)
                    }

                    is ControlEvent.Exception -> {
                        emitException(it.exception)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * An event with no handler in the current state leaves the state unchanged and yields an
     * Invalid transition that onTransition discards; for example, Reset while Scanning does
     * nothing.
     */
    private val eventHandler = StateMachine.create<State, Event, Action> {
        initialState(State.Idle)
        state<State.Idle> {
            // A claim received in Idle starts capture directly and moves the machine to Scanning.
            on<Event.ClaimReceived> {
                transitionTo(State.Scanning, Action.StartCapture)
            }
            on<Event.Resume> {
                // Resume from Idle moves to Claiming; the same Resume arrives from the streamer's
                // ResultHandled.
                transitionTo(State.Claiming, Action.ClaimSession)
            }
            on<Event.Cancelled> {
                // Cancelling before any claim publishes only the Cancelled state and sends no
                // engine cancel.
                transitionTo(State.Aborted, Action.ReportCancelled(it.canceller))
            }
        }
        state<State.Claiming> {
            on<Event.Cancelled> {
                transitionTo(State.Aborted, Action.AbortClaimAndReportCancelled(it.canceller))
            }
            on<Event.ClaimReceived> {
                transitionTo(State.Scanning, Action.StartCapture)
            }
            on<Event.ErrorOccurred> {
                transitionTo(State.Failed, Action.ReportError(it.exception))
            }
        }
        // QualityReported, Pause, Resume and Tick all keep Scanning; only the first two carry a
        // side effect.
        state<State.Scanning> {
            on<Event.Cancelled> {
                transitionTo(State.Aborted, Action.AbortUIAndClaimAndReportCancelled(it.canceller))
            }
            on<Event.ErrorOccurred> {
                transitionTo(State.Failed, Action.AbortUIWithError(it.exception))
            }
            on<Event.QualityReported> {
                transitionTo(State.Scanning, Action.ReportQuality(it.quality))
            }
            on<Event.ResultReceived> {
                transitionTo(State.Finished, Action.ReportResultAndClose(it.result))
            }
            on<Event.Pause> {
                // Pause reports a quality of 0.0, so the Processing state shows zero progress
                // rather than the last value.
                transitionTo(State.Scanning, Action.ReportQuality(0.0))
            }
            on<Event.Resume> {
                // Resume and Tick are valid transitions with no side effect, so onTransition
                // launches a coroutine that falls through to the empty branch.
                transitionTo(State.Scanning)
            }
            on<Event.Tick> {
                transitionTo(State.Scanning)
            }
        }
        state<State.Uploading> {
            on<Event.Resume> {
                transitionTo(State.Scanning)
            }
            on<Event.QualityReported> {
                // dontTransition keeps Uploading and attaches no side effect, so quality updates
                // are silently absorbed here.
                dontTransition()
            }
            on<Event.ResultReceived> {
                transitionTo(State.Finished, Action.ReportResultAndClose(it.result))
            }
            on<Event.ErrorOccurred> {
                transitionTo(State.Failed, Action.AbortUIWithError(it.exception))
            }
            on<Event.Cancelled> {
                transitionTo(State.Aborted, Action.AbortUIAndClaimAndReportCancelled(it.canceller))
            }
        }
        // Once Finished, a repeated ResultReceived is accepted without a side effect, so the
        // result is reported only once. A later error still moves the machine to Failed and
        // publishes an Error state.
        state<State.Finished> {
            on<Event.Cancelled> {
                transitionTo(State.Aborted, Action.AbortClaimAndReportCancelled(it.canceller))
            }
            on<Event.ResultReceived> {
                transitionTo(State.Finished)
            }
            on<Event.ErrorOccurred> {
                transitionTo(State.Failed, Action.AbortUIWithError(it.exception))
            }
        }
        // Resume is the only event that leaves Aborted, so cancel() and reset() called here are
        // ignored.
        state<State.Aborted> {
            on<Event.Resume> {
                transitionTo(State.Claiming, Action.ClaimSession)
            }
        }
        state<State.Failed> {
            // Reset is handled only in Failed; it returns to Idle and sends ErrorEvent.Close to
            // the UI.
            on<Event.Reset> {
                transitionTo(State.Idle, Action.CloseUI)
            }
            on<Event.Cancelled> {
                transitionTo(State.Aborted, Action.AbortClaimAndReportCancelled(it.canceller))
            }
        }
        // Each side effect runs in its own launched coroutine, so transition() returns without
        // suspending, and side effects of back-to-back transitions may run concurrently rather
        // than in sequence.
        onTransition {
            if (it !is StateMachine.Transition.Valid) return@onTransition
            val event = it.event
            val action = it.sideEffect
            launch {
                when (action) {
                    // The triggering event is passed along because StartCapture takes its claim
                    // response from the ClaimReceived event itself.
                    Action.StartCapture -> actionStartUI(event)
                    Action.AbortUI -> actionAbortUI()
                    Action.CloseUI -> actionCloseUI()
                    is Action.ReportCancelled -> emitCancelledState(action.canceller)
                    is Action.AbortClaimAndReportCancelled -> emitCancel(action.canceller)
                    is Action.AbortUIAndClaimAndReportCancelled -> {
                        actionAbortUI()
                        emitCancel(action.canceller)
                    }

                    is Action.ReportException -> emitException(action.exception)
                    is Action.ReportError -> emitErrorState(action.exception)
                    is Action.AbortUIWithError -> {
                        actionAbortUI()
                        emitErrorState(action.exception)
                    }

                    is Action.ReportQuality -> emitProcessing(action)
                    is Action.ReportResult -> emitResult(action)
                    is Action.ReportResultAndClose -> actionReportResultAndCloseUI(action)
                    else -> {}
                }
            }
        }
    }

    /**
     * Shared by doStop and the coroutine exception handler; it stops the camera first and then the
     * scanner container.
     */
    private fun stopCapture() {
        camera.stop()
        scannerContainer.stop()
    }

    /**
     * Stops capture, encoder and streamer, and only after that releases the Nexus that all of them
     * and the collectors above communicate through.
     */
    override fun doStop() {
        stopCapture()
        encoder.stop()
        streamer.stop()
        nexus.release()
    }

    /**
     * The effect depends on the state. From Idle only a Cancelled state is published; from
     * Claiming, Finished or Failed the engine is told to cancel; from Scanning or Uploading the UI
     * is also aborted; from Aborted nothing happens.
     */
    override fun cancel() {
        logTag
        eventHandler.transition(Event.Cancelled(Canceller.APP))
    }

    /**
     * Only valid in Failed; in any other state the Reset event is discarded.
     */
    override fun reset() {
        logTag
        eventHandler.transition(Event.Reset)
    }

    internal sealed class State {
        /**
         * Prints the simple class name, so Scanning shows as "State [Scanning]".
         */
        override fun toString(): String = "State [${javaClass.simpleName}]"

        object Idle : State()
        object Claiming : State()
        object Scanning : State()
        object Uploading : State()
        object Finished : State()
        object Aborted : State()
        object Failed : State()
    }

    internal sealed class Event {
        override fun toString(): String = "Event [${javaClass.simpleName}]"

        /**
         * Overrides toString to append the claim summary, so log lines show which claim triggered
         * the transition.
         */
        data class ClaimReceived(val claimResponse: ClaimResponse) : Event() {
            override fun toString(): String {
                return "${super.toString()} ${claimResponse.summary()}"
            }
        }

        data class ResultReceived(val result: Result) : Event() {
            override fun toString(): String {
                return "${super.toString()} ${result.summary()}"
            }
        }

        data class QualityReported(val quality: Double) : Event() {
            override fun toString(): String {
                return "${super.toString()} ${quality.format()}"
            }
        }

        data class ErrorOccurred(val exception: JalleLorException) : Event() {
            override fun toString(): String {
                return "${super.toString()} ${exception.describe()}"
            }
        }

        object Resume : Event()
        object Pause : Event()
        object Abort : Event()
        object Tick : Event()
        object Reset : Event()
        /**
         * cancel() is the only place in this class that creates this event, and it always uses
         * Canceller.APP.
         */
        data class Cancelled(val canceller: Canceller) : Event()
    }

    /**
     * onTransition maps each action to a method; ClaimSession and ReportSuccess have no branch
     * there and fall through to the empty case.
     */
    internal sealed class Action {
        override fun toString(): String = "Action [${javaClass.simpleName}]"

        object ClaimSession : Action()
        object StartCapture : Action()
        object AbortUI : Action()
        object CloseUI : Action()
        object ReportSuccess : Action()
        data class ReportException(val exception: JalleLorException) : Action() {
            override fun toString(): String {
                return "${super.toString()} ${exception.describe()}"
            }
        }

        data class ReportError(val exception: JalleLorException) : Action() {
            override fun toString(): String {
                return "${super.toString()} ${exception.describe()}"
            }
        }

        data class ReportCancelled(val canceller: Canceller) : Action() {
            override fun toString(): String {
                // The canceller itself is left out of this text, so the log shows only
                // "Cancelled".
                return "${super.toString()} Cancelled"
            }
        }

        data class ReportQuality(val quality: Double) : Action() {
            override fun toString(): String {
                return "${super.toString()} ${quality.format()}"
            }
        }

        data class ReportResult(val result: Result) : Action() {
            override fun toString(): String {
                return "${super.toString()} ${result.summary()}"
            }
        }

        data class ReportResultAndClose(val result: Result) : Action() {
            override fun toString(): String {
                return "${super.toString()} ${result.summary()}"
            }
        }

        data class AbortUIWithError(val exception: JalleLorException) : Action() {
            override fun toString(): String {
                return "${super.toString()} ${exception.describe()}"
            }
        }

        /**
         * These two declare no toString, so Kotlin's generated data-class form, with the canceller
         * field, replaces the "Action [..]" form.
         */
        data class AbortClaimAndReportCancelled(val canceller: Canceller) : Action()
        data class AbortUIAndClaimAndReportCancelled(val canceller: Canceller) : Action()
    }

    /**
     * Used both by the control-event collector, which bypasses the machine, and by the cancel
     * actions. It only notifies the engine and publishes no JalleLorState.
     */
    private suspend fun emitCancel(canceller: Canceller) {
        logTag
        canceller.toString()
        nexus.engineEvents.emit(EngineEvent.Cancel(canceller))
    }

    /**
     * A ServerException is dropped here; any other JalleLorException is forwarded to the engine as
     * a Failure, and the machine's state is not changed.
     */
    private suspend fun emitException(e: JalleLorException) {
        logTag
        if (e !is ServerException) nexus.engineEvents.emit(EngineEvent.Failure(e))
    }

    private suspend fun actionAbortUI() {
        // The emit runs in a child coroutine, so this returns at once. When a caller then
        // publishes an error or result, the order of that emission and ErrorEvent.Abort is not
        // fixed.
        launch {
            nexus.events.emit(ErrorEvent.Abort)
        }
    }

    private fun actionStartUI(event: Event) {
        // Only a ClaimReceived event starts anything. The screen launch runs in its own coroutine
        // while the claim is stored. Setting nexus.claim before SessionStarted means session
        // listeners, and sendFrame, can already read the claim.
        when (event) {
            is Event.ClaimReceived -> {
                launch {
                    launch {
                        uiInitiator.start(context)
                    }
                    nexus.claim.emit(event.claimResponse)
                    nexus.sessionEvents.emit(
                        SessionStarted(
                            event.claimResponse.session
                        )
                    )
                }
            }
            else -> {}
        }
    }

    private suspend fun emitProcessing(event: Action.ReportQuality) {
        // With no stored claim the text is empty. For example, a Pause publishes Processing with
        // quality 0.0 and "" until a claim exists.
        val claim = nexus.claim.value
        val progressText = claim?.let {
            StatusTextFormatter.format(context, it.type, event.quality, it.reason)
        } ?: ""
        nexus.currentState.emit(
            JalleLorState.Processing(
                event.quality,
                progressText
            )
        )
    }

    private suspend fun emitResult(action: Action.ReportResult) {
        val result = action.result
        // isSuccess selects Success; otherwise the result's feedback code is mapped through
        // FeedbackCodes into a Failure. Both outcomes carry the latest frame, which may be null.
        when {
            result.isSuccess -> {
                val bitmap = nexus.latestFrame.value ?: null
                nexus.currentState.emit(
                    JalleLorState.Success(SuccessResult(bitmap))
                )
            }

            else -> {
                val fb = FeedbackCodes.forCode(result.feedbackCode)
                val bitmap = nexus.latestFrame.value ?: null
                nexus.currentState.emit(
                    JalleLorState.Failure(
                        FailureResult(fb, bitmap)
                    )
                )
            }
        }
    }

    private suspend fun actionReportResultAndCloseUI(action: Action.ReportResultAndClose) {
        // The abort is launched without waiting, so the result state may be published before the
        // UI receives ErrorEvent.Abort.
        actionAbortUI()
        emitResult(Action.ReportResult(action.result))
    }

    private suspend fun emitCancelledState(canceller: Canceller) {
        nexus.currentState.emit(
            JalleLorState.Cancelled(
                canceller
            )
        )
    }

    private suspend fun emitErrorState(exception: JalleLorException) {
        nexus.currentState.emit(
            JalleLorState.Error(
                exception
            )
        )
    }

    private suspend fun actionCloseUI() {
        // Sent in a child coroutine like actionAbortUI, so the caller does not wait for
        // ErrorEvent.Close to be delivered.
        launch {
            nexus.events.emit(
                ErrorEvent.Close
            )
        }
    }

    private suspend fun sendFrame(frame: FrameData) {
        logTag
        "onFrameEncoded -> streamer \uD83D\uDED2 frame size=${frame.bytes.size}"
        // Signing happens before the claim checks below. A key store failure is logged and the
        // frame is still sent with a null signature rather than dropped.
        val signature = if (cryptoMode != KeyType.UNSUPPORTED) {
            try {
                keyStore.sign(frame.bytes)
            } catch (e: JalleLorKeyStoreException) {
                e.printStackTrace()
                IPLog.w(logTag, e.localizedMessage)
                null
            }
        } else {
            null
        }
        // A frame that arrives before a claim with a session and key handle has been stored is
        // dropped without notice, after any signing work has already been done.
        val claim = nexus.claim.value ?: return
        val session = claim.session ?: return
        val keyHandle = session.keyHandle ?: return
        try {
            // Samples are taken at the frame's timestamp; the ids are joined with commas, so ids 3
            // and 7 give "3,7".
            val sensorSamples = sensorSampler.sample(frame.timestamp)
            val sensorIds = StringBuffer()
            for (sample in sensorSamples) {
                if (sensorIds.isNotEmpty()) sensorIds.append(",")
                sensorIds.append(sample.id)
            }
            logTag
            frame.timestamp
            sensorSamples.firstOrNull()?.lastTimeStampMs
            sensorSamples.lastOrNull()?.lastTimeStampMs
            // The stream token comes from the current session and is passed along even when it is
            // null.
            val streamToken = nexus.session.value?.sessionToken
            nexus.engineEvents.emit(
                EngineEvent.Frame(
                    FrameUpload(
                        frame.bytes,
                        frame.timestamp,
                        sensorSamples,
                        streamToken,
                        signature,
                        keyHandle,
                        if (frame.supplementary) FrameMode.SUPPLEMENTARY else FrameMode.AUTHENTICATION,
                        frame.sequence
                    )
                )
            )
        } catch (e: JalleLorException) {
            // An JalleLorException raised while sampling sensors or emitting the frame turns into an
            // ErrorOccurred event instead of propagating to the coroutine handler.
            eventHandler.transition(Event.ErrorOccurred(e))
        }
    }

    /**
     * Everything here uses tryEmit because this handler is not a suspend function; it does not
     * wait for buffer room. The UI is aborted and capture stopped before the base handling, and
     * the Error state wraps the throwable without changing the state machine.
     */
    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        nexus.events.tryEmit(ErrorEvent.Abort)
        stopCapture()
        super.handleCoroutineException(coroutineContext, throwable)
        nexus.currentState.tryEmit(
            JalleLorState.Error(
                UnexpectedErrorException(
                    context,
                    throwable
                )
            )
        )
    }
}

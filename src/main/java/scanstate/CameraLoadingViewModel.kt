/*
 * Starts a face capture with the running bio session's token, turns each capture state into a
 * ScanState for the screen and, once the capture ends, hands its outcome to the session. startScan
 * emits Ready after JalleLor.start returns. A listener in the shared captureScope then follows
 * JalleLor.state until it reaches an end. The screen reads one shared flow that replays its newest
 * value.
 */
package scanstate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.jallelor.state.JalleLorFailureReasonMap
import app.jallelor.state.JalleLorStateExceptionHandler
import app.jallelor.state.ScanState
import app.jallelor.state.ScanStateCancelled
import app.jallelor.state.ScanStateCapturing
import app.jallelor.state.ScanStateFailed
import app.jallelor.state.ScanStateIdle
import app.jallelor.state.ScanStateReady
import app.jallelor.state.ScanStateSuccess
import app.jallelor.state.StartFaceScanExceptionHandler
import com.jallelor.sdk.JalleLor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.model.BioResult

/**
 * Starts the JalleLor face capture for the running bio session and reports its states to the
 * camera-loading screen; the capture's outcome is delivered to [SingpassBioSession].
 */
class CameraLoadingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * replay = 1 keeps the newest state for new collectors, and extraBufferCapacity = 8 lets
     * tryEmit succeed without suspending while up to nine states wait for a slow collector. Past
     * that, tryEmit returns false and that state is dropped.
     */
    private val state = MutableSharedFlow<ScanState>(replay = 1, extraBufferCapacity = 8)

    val events: SharedFlow<ScanState> get() = state

    init {
        // Seeds the replay slot with Idle, so a collector that subscribes before startScan sees
        // Idle at once.
        state.tryEmit(ScanStateIdle.INSTANCE)
    }

    fun startScan() {
        viewModelScope.launch(StartFaceScanExceptionHandler(CoroutineExceptionHandler, this)) {
            val session = SingpassBioSession.getInstance(getApplication())
            // A missing token throws IllegalStateException here, before JalleLor.start. The
            // launch's handler receives it and no Ready is emitted.
            val token = checkNotNull(session.sessionToken) { "No bio session is running" }
            JalleLor.start(getApplication(), token)
            state.emit(ScanStateReady.INSTANCE)
            // The capture runs in its own screen, which outlives this one: its outcome is listened
            // to until it ends, not only while this screen exists.
            captureScope.launch(JalleLorStateExceptionHandler(CoroutineExceptionHandler, this@CameraLoadingViewModel)) {
                listenToJalleLorState(session, token)
            }
        }
    }

    private suspend fun listenToJalleLorState(session: SingpassBioSession, token: String) {
        // first collects JalleLor.state and stops at the first Success, Failure or Cancelled.
        // Every state it sees, the end state included, is emitted to the screen before the test.
        // If the flow ends before that, first throws NoSuchElementException to the listener's
        // handler.
        val end = JalleLor.state.first { jalleLorState ->
            state.tryEmit(scanStateOf(jalleLorState))
            jalleLorState !is JalleLor.JalleLorState.Idle && jalleLorState !is JalleLor.JalleLorState.Capturing
        }
        // scanStateOf's when covers five kinds without an else, so this else can only be
        // Cancelled.
        when (end) {
            is JalleLor.JalleLorState.Success -> session.deliverSuccessCallback()
            is JalleLor.JalleLorState.Failure ->
                session.deliverFailureCallback(BioResult.BioFailure(reasonOf(end.reason), token))
            else -> session.deliverCancelledCallback()
        }
    }

    private fun scanStateOf(jalleLorState: JalleLor.JalleLorState): ScanState = when (jalleLorState) {
        is JalleLor.JalleLorState.Idle -> ScanStateIdle.INSTANCE
        is JalleLor.JalleLorState.Capturing -> ScanStateCapturing.INSTANCE
        is JalleLor.JalleLorState.Success -> ScanStateSuccess.INSTANCE
        is JalleLor.JalleLorState.Failure -> ScanStateFailed.INSTANCE
        is JalleLor.JalleLorState.Cancelled -> ScanStateCancelled.INSTANCE
    }

    /**
     * Reads the table entry at the reason's ordinal. Entries 2 through 12 map to the listed
     * reasons, and any other entry gives UNKNOWN; for example, an entry of 4 gives DARK.
     */
    private fun reasonOf(reason: JalleLor.FailureReason): BioResult.BioFailure.Reason =
        when (JalleLorFailureReasonMap.`$SwitchMap$com$jallelor$sdk$JalleLor$FailureReason`[reason.ordinal]) {
            2 -> BioResult.BioFailure.Reason.MOVEMENT
            3 -> BioResult.BioFailure.Reason.BRIGHT
            4 -> BioResult.BioFailure.Reason.DARK
            5 -> BioResult.BioFailure.Reason.MISALIGN
            6 -> BioResult.BioFailure.Reason.EYES_CLOSED
            7 -> BioResult.BioFailure.Reason.TOO_FAR
            8 -> BioResult.BioFailure.Reason.TOO_CLOSE
            9 -> BioResult.BioFailure.Reason.SUNGLASSES
            10 -> BioResult.BioFailure.Reason.OBSCURED
            11 -> BioResult.BioFailure.Reason.TIMEOUT
            12 -> BioResult.BioFailure.Reason.UNSUPPORTED
            else -> BioResult.BioFailure.Reason.UNKNOWN
        }

    companion object {
        /** Lives as long as a capture runs; each listener ends with its capture. */
        private val captureScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        @JvmStatic
        fun stateOf(viewModel: CameraLoadingViewModel): MutableSharedFlow<ScanState> = viewModel.state
    }
}

/*
 * Maps the side-effect Action of a valid transition to calls on the BiometricScannerUseCase. It
 * runs in the coroutine that TransitionHandler launches on the scanner. Composite actions keep a
 * fixed order: scanning stops first, then the UI aborts, then the cancel or error is reported.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.session.TransientState
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

/** Carries out the side effect attached to a transition; nothing happens without one. */
internal suspend fun BiometricScannerUseCase.runTransition(
  action: Action?,
  transition: StateMachine.Transition<State, Event, Action>,
) {
  when (action) {
    // A transition defined without an action does nothing here.
    null -> Unit
    is Action.CloseUI -> nexus.transientState.emit(TransientState.Cancel)
    is Action.ClaimSession -> {
      // The connected state is emitted before the start packet, so it is always published first.
      nexus.currentState.emit(JalleLorState.Connected)
      nexus.transientState.emit(TransientState.Start(getClientStartPacket()))
    }
    is Action.ReportSuccess -> reportSuccess(transition.event)
    is Action.StartCapture -> captureController.start()
    is Action.ReportQuality -> reportQuality(action)
    is Action.AbortUIWithError -> {
      // Capture stops before the UI aborts, as with ReportException. AbortUIAndReportCancelled
      // leaves out this step.
      stopScanning()
      abortUiCancelled(action.canceller)
      reportCancelled(action.canceller)
    }
    is Action.ReportException -> {
      stopScanning()
      abortUiOnError(action.exception)
      reportError(action.exception)
    }
    is Action.AbortUI -> abortUi()
    is Action.AbortUIAndReportCancelled -> {
      abortUiCancelled(action.canceller)
      reportCancelled(action.canceller)
    }
    is Action.AbortUIAndReportError -> {
      abortUiOnError(action.exception)
      reportError(action.exception)
    }
    is Action.ReportError -> reportError(action.exception)
    is Action.ReportCancelled -> reportCancelled(action.canceller)
    is Action.ReportResult -> reportResult(action)
    is Action.ReportResultAndClose -> reportResultAndClose(action)
  }
}

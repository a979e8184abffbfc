/*
 * Defines the transitions out of State.Claimed in the StateMachine graph. Resume returns to
 * Scanning and restarts capture. A cancel request or an error moves to Failed, and the action
 * carries the canceller or exception along.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

/** Transitions leaving [State.Claimed]. */
internal object ClaimedStateConfigurer {
  fun StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.Claimed>.configure() {
    // Through runTransition, Action.StartCapture calls captureController.start().
    on<Event.Resume> {
      transitionTo(State.Scanning, Action.StartCapture)
    }
    on<Event.CancelRequested> { event ->
      transitionTo(State.Failed, Action.AbortUIWithError(event.canceller))
    }
    on<Event.ErrorOccurred> { event ->
      transitionTo(State.Failed, Action.ReportException(event.exception))
    }
  }
}

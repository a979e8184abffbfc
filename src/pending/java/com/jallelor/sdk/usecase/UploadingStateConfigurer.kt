/*
 * Defines the transitions out of State.Uploading. A received claim moves to Claimed and reports
 * success. Cancel and error events end in Failed with actions that only report.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

/** Transitions leaving [State.Uploading]. */
internal object UploadingStateConfigurer {
  fun StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.Uploading>.configure() {
    on<Event.ClaimReceived> {
      // runTransition passes transition.event, the ClaimReceived event here, to reportSuccess.
      transitionTo(State.Claimed, Action.ReportSuccess)
    }
    on<Event.CancelRequested> { event ->
      transitionTo(State.Failed, Action.ReportCancelled(event.canceller))
    }
    on<Event.ErrorOccurred> { event ->
      transitionTo(State.Failed, Action.ReportError(event.exception))
    }
  }
}

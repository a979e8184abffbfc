/*
 * Defines the transitions out of State.Connecting. Pause moves to Uploading and claims the
 * session. Cancel and error events move to Failed with actions that only report and leave the UI
 * alone.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

/** Transitions leaving [State.Connecting]. */
internal object ConnectingStateConfigurer {
  fun StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.Connecting>.configure() {
    on<Event.Pause> {
      // Through runTransition, ClaimSession emits JalleLorState.Connected first and then a
      // TransientState.Start packet.
      transitionTo(
        State.Uploading, Action.ClaimSession
      )
    }
    on<Event.CancelRequested> { event ->
      transitionTo(State.Failed, Action.ReportCancelled(event.canceller))
    }
    on<Event.ErrorOccurred> { event ->
      transitionTo(State.Failed, Action.ReportError(event.exception))
    }
  }
}

/*
 * Handles the one event defined for State.Finished: a received result moves the machine to Failed
 * and reports that result, then closes.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

/** Result handling while in [State.Finished]. */
internal object FinishedStateConfigurer {
  fun StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.Finished>.configure() {
    // Any other event gives an invalid transition, and TransitionHandler returns early on it.
    on<Event.ResultReceived> { event ->
      transitionTo(
        State.Failed,
        Action.ReportResultAndClose(event.result)
      )
    }
  }
}

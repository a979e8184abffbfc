/*
 * Defines the events the Preparing state accepts. A reset returns to Claiming and closes the UI,
 * and a cancellation or an error ends in Failed with a matching report. Events with no handler
 * here leave the state unchanged.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

internal val preparingStateConfigurator: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.Preparing>.() -> Unit = {
    on<Event.Reset> { transitionTo(State.Claiming, Action.CloseUI) }
    on<Event.CancelRequested> { event -> transitionTo(State.Failed, Action.ReportCancelled(event.canceller)) }
    on<Event.ErrorOccurred> { event -> transitionTo(State.Failed, Action.ReportError(event.exception)) }
}

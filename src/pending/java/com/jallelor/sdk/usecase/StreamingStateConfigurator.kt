/*
 * Defines the Streaming state's handlers. A result, a cancellation or an error each leave
 * Streaming with a report action; a cancellation also aborts the claim, and an error also aborts
 * the UI. Quality reports keep the machine in Streaming.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Action
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import com.jallelor.sdk.usecase.BiometricScannerUseCase.State
import com.tinder.StateMachine

internal val streamingStateConfigurator: StateMachine.GraphBuilder<State, Event, Action>.StateDefinitionBuilder<State.Streaming>.() -> Unit = {
    on<Event.ResultReceived> { event -> transitionTo(State.Failed, Action.ReportResult(event.result)) }
    on<Event.CancelRequested> { event -> transitionTo(State.Failed, Action.AbortClaimReportCancelled(event.canceller)) }
    on<Event.ErrorOccurred> { event -> transitionTo(State.Failed, Action.AbortUIAndReportError(event.exception)) }
    on<Event.QualityReported> { event -> dontTransition(Action.ReportQuality(event.quality)) }
}

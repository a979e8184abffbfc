/*
 * Supplies the transitions for the Scanning state of the biometric scanner, applied as a receiver
 * lambda inside a StateMachine graph builder. A Tick moves to Finished and reports success. Abort,
 * cancel and error events move to Failed, each with its own report action. Quality reports and
 * results leave the state at Scanning.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.Canceller
import com.tinder.StateMachine

internal object StateConfigurer {
    val registerHandlers: StateMachine.GraphBuilder<BiometricScannerUseCase.State, BiometricScannerUseCase.Event, BiometricScannerUseCase.Action>.StateDefinitionBuilder<BiometricScannerUseCase.State.Scanning>.() -> Unit = {
        /// STATE RESPONSES
        on<BiometricScannerUseCase.Event.Tick> {
            transitionTo(
                BiometricScannerUseCase.State.Finished,
                BiometricScannerUseCase.Action.ReportSuccess
            )
        }
        on<BiometricScannerUseCase.Event.QualityReported> { event ->
            dontTransition(
                BiometricScannerUseCase.Action.ReportQuality(event.quality)
            )
        }
        on<BiometricScannerUseCase.Event.Abort> {
            // A plain Abort is always reported as cancelled by Canceller.USER, whereas
            // CancelRequested passes on whichever canceller its event carries.
            transitionTo(
                BiometricScannerUseCase.State.Failed,
                BiometricScannerUseCase.Action.AbortUIClaimReportCancelled(Canceller.USER)
            )
        }
        on<BiometricScannerUseCase.Event.CancelRequested> { event ->
            transitionTo(
                BiometricScannerUseCase.State.Failed,
                BiometricScannerUseCase.Action.AbortUIClaimReportCancelled(event.canceller)
            )
        }
        on<BiometricScannerUseCase.Event.ErrorOccurred> { event ->
            transitionTo(
                BiometricScannerUseCase.State.Failed,
                BiometricScannerUseCase.Action.ReportException(event.exception)
            )
        }
        on<BiometricScannerUseCase.Event.ResultReceived> {
            // A result received while scanning is ignored: there is no state change and no action.
            dontTransition()
        }
    }
}

/*
 * Maps view events from a flow to state machine events. A view failure becomes ErrorOccurred, a
 * dismissal becomes Abort, and a user cancellation becomes CancelRequested tagged with
 * Canceller.USER.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.Canceller
import com.jallelor.sdk.components.ViewEvent
import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ViewEventCollector(
    val coroutineScope: CoroutineScope,
    val useCase: BiometricScannerUseCase,
) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        // debug log: tag and message are evaluated but not printed
        ObjectNames.tagOf(coroutineScope)
        "Received: view $value"
        when (value) {
            is ViewEvent.Failure -> {
                useCase.eventHandler.transition(Event.ErrorOccurred(value.exception))
            }

            is ViewEvent.Dismissed -> {
                // Abort has no handler in Preparing or Streaming, so in those states it leaves the
                // state as it is.
                useCase.eventHandler.transition(Event.Abort)
            }

            is ViewEvent.UserCancelled -> {
                // From Preparing this reports a cancellation, and from Streaming it also aborts
                // the claim.
                useCase.eventHandler.transition(Event.CancelRequested(Canceller.USER))
            }
        }
    }
}

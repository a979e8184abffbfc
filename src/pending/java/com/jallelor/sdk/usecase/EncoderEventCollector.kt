/*
 * Maps encoder events to state machine events: a stop becomes Tick, and a failure becomes
 * ErrorOccurred carrying the exception.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.components.EncoderEvent
import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class EncoderEventCollector(
    val coroutineScope: CoroutineScope,
    val useCase: BiometricScannerUseCase,
) : FlowCollector<EncoderEvent> {
    override suspend fun emit(value: EncoderEvent) {
        // debug log: tag and message are evaluated but not printed
        ObjectNames.tagOf(coroutineScope)
        "Received: encoder $value"
        // Encoder events other than Stopped and Failure are ignored.
        when (value) {
            is EncoderEvent.Stopped -> {
                // Preparing and Streaming define no Tick handler, so in those states it leaves the
                // state unchanged.
                useCase.eventHandler.transition(Event.Tick)
            }

            is EncoderEvent.Failure -> {
                useCase.eventHandler.transition(Event.ErrorOccurred(value.exception))
            }
        }
    }
}

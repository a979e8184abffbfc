/*
 * Forwards scanner failures from a flow to the use case's state machine as ErrorOccurred events
 * and ignores other scanner events.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.components.ScannerEvent
import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class ScannerEventCollector(
    val coroutineScope: CoroutineScope,
    val useCase: BiometricScannerUseCase,
) : FlowCollector<ScannerEvent> {
    override suspend fun emit(value: ScannerEvent) {
        // debug log: tag and message are evaluated but not printed
        ObjectNames.tagOf(coroutineScope)
        "Received: scanner $value"
        // Only Failure is matched, and this when is a statement, so other types need no else
        // branch.
        when (value) {
            is ScannerEvent.Failure -> {
                useCase.eventHandler.transition(Event.ErrorOccurred(value.exception))
            }
        }
    }
}

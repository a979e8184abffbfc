/*
 * Turns camera failures from a flow into error events on the use case's state machine and ignores
 * every other camera event.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.components.CameraEvent
import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CameraEventCollector(
    val coroutineScope: CoroutineScope,
    val useCase: BiometricScannerUseCase,
) : FlowCollector<CameraEvent> {
    override suspend fun emit(value: CameraEvent) {
        // debug log: tag and message are evaluated but not printed
        ObjectNames.tagOf(coroutineScope)
        "Received: camera $value"
        // Only Failure has a branch, and this when is a statement, so other CameraEvent types pass
        // with no effect.
        when (value) {
            is CameraEvent.Failure -> {
                // From Preparing or Streaming, this moves the machine to Failed with an error
                // report.
                useCase.eventHandler.transition(Event.ErrorOccurred(value.exception))
            }
        }
    }
}

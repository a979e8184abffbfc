/*
 * Forwards the frame of each FrameEvent to the use case's frame bridge and does nothing else with
 * the event.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.components.FrameEvent
import kotlinx.coroutines.flow.FlowCollector

internal class FrameEventCollector(
    val useCase: BiometricScannerUseCase,
) : FlowCollector<FrameEvent> {
    override suspend fun emit(value: FrameEvent) {
        useCase.sendFrameBridge(value.frame)
    }
}

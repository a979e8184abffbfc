/*
 * Resumes the use case's state machine each time a size is emitted; the size's width and height
 * are not used.
 */
package com.jallelor.sdk.usecase

import android.util.Size
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.flow.FlowCollector

internal class SizeCollector(
    val useCase: BiometricScannerUseCase,
) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        useCase.eventHandler.transition(Event.Resume)
    }
}

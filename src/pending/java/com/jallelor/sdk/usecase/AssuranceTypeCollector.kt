/*
 * Launches the UI with the assurance type of the received claim on each emission.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.flow.FlowCollector

internal class AssuranceTypeCollector(
    val useCase: BiometricScannerUseCase,
    val event: Event,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The event must be Event.ClaimReceived, or this cast throws ClassCastException.
        useCase.uiInitiator.launch((event as Event.ClaimReceived).claimResponse.assuranceType)
    }
}

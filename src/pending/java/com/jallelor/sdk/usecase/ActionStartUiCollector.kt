/*
 * Launches the claim's UI once the nexus setup, claim and UI flows have all emitted, by collecting
 * their combination with an AssuranceTypeCollector. The emitted values are dropped.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine

internal class ActionStartUiCollector(
    val useCase: BiometricScannerUseCase,
    val event: Event,
) {
    // Launches the UI each time all three flows have emitted
    suspend fun collectFlows() {
        // combine waits for the first value from every source, then emits again on any later
        // emission from any source, so the launch may repeat.
        combine(
            combine(
                useCase.nexus.setupFlow().asFlow(),
                useCase.nexus.claimFlow().asFlow()
            ) { _, _ -> },
            useCase.nexus.uiFlow().asFlow()
        ) { _, _ -> }
            .collect(
                AssuranceTypeCollector(
                    useCase = useCase,
                    event = event,
                )
            )
    }
}

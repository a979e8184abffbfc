/*
 * Translates streamer events into state machine events. Reset, pause, claim, quality, result and
 * error each map to one matching event, and a claim timeout becomes a NetworkException error. Each
 * transition runs inside emit, so it finishes on the collecting coroutine before the next streamer
 * event is handled.
 */
package com.jallelor.sdk.usecase

import com.jallelor.sdk.components.StreamerEvent
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.extensions.ObjectNames
import com.jallelor.sdk.usecase.BiometricScannerUseCase.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class StreamerEventCollector(
    val coroutineScope: CoroutineScope,
    val useCase: BiometricScannerUseCase,
) : FlowCollector<StreamerEvent> {
    override suspend fun emit(value: StreamerEvent) {
        // debug log: tag and message are evaluated but not printed
        ObjectNames.tagOf(coroutineScope)
        "Received: streamer $value"
        // Streamer events not listed here fall to else and are dropped.
        when (value) {
            is StreamerEvent.Reset -> {
                useCase.eventHandler.transition(Event.Reset)
            }

            is StreamerEvent.Pause -> {
                useCase.eventHandler.transition(Event.Pause)
            }

            is StreamerEvent.Claim -> {
                useCase.eventHandler.transition(Event.ClaimReceived(value.claimResponse))
            }

            is StreamerEvent.ClaimTimeout -> {
                // A timeout carries no exception of its own, so one is built from the use case's
                // context and a fixed message.
                useCase.eventHandler.transition(Event.ErrorOccurred(
                    NetworkException(
                        useCase.context,
                        "Claim timeout, socket disconnected"
                    )
                ))
            }

            is StreamerEvent.Quality -> {
                // In Streaming, a quality report triggers ReportQuality without leaving the state.
                useCase.eventHandler.transition(Event.QualityReported(value.quality))
            }

            is StreamerEvent.Result -> {
                useCase.eventHandler.transition(Event.ResultReceived(value.result))
            }

            is StreamerEvent.Error -> {
                useCase.eventHandler.transition(Event.ErrorOccurred(value.exception))
            }

            else -> {}
        }
    }
}

package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the true values of the upstream flow.
class FilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(flowCollector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // Emission runs inline, so a slow downstream collector also suspends the upstream
                // flow.
                if (value) flowCollector.emit(value)
            }
        })
    }
}

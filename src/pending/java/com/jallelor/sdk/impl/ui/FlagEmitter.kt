/*
 * Notifies the controller on every flag emission; the Boolean value itself is not passed on.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.flow.FlowCollector

class FlagEmitter(
    private val controller: PreviewController,
) : FlowCollector<@ParameterName(name = "value") Boolean> {

    override suspend fun emit(value: Boolean) {
        PreviewController.flagChanged(controller)
    }
}

/*
 * Starts the controller's state observation in the scope it is invoked with.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.CoroutineScope

class StateObserver(private val controller: PreviewController) : suspend (CoroutineScope) -> Unit{

    override suspend fun invoke(scope: CoroutineScope) {
        PreviewController.observeState(controller, scope)
    }
}

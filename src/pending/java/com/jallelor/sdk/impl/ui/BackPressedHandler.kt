/*
 * Forwards a back press, as a suspend block that takes a coroutine scope, to the controller's view
 * model as a BACK_PRESSED user action.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.ScreenEvent
import kotlinx.coroutines.CoroutineScope

class BackPressedHandler(
    private val controller: PreviewController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PreviewController.viewModelOf(controller).backPressEvents.emit(ScreenEvent.UserAction.BACK_PRESSED)
    }
}

/*
 * Signals the end of the countdown by emitting COUNTDOWN_COMPLETE into the countdown flow of the
 * controller's state view model; the call may suspend while emit does.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.state.CountdownEvent
import kotlinx.coroutines.CoroutineScope

internal class CountdownCompleteHandler(private val controller: PreviewController) {
  suspend fun runSuspend(scope: CoroutineScope) {
    controller.stateViewModel.countdownFlow.emit(CountdownEvent.COUNTDOWN_COMPLETE)
  }
}

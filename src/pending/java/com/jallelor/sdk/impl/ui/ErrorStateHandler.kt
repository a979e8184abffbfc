/*
 * Applies one error event to the controller: a raised error emits true into its error flow, and a
 * dismissal calls clearError.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.state.ErrorEvent
import kotlinx.coroutines.CoroutineScope

internal class ErrorStateHandler(private val event: ErrorEvent, private val controller: PreviewController) {
  suspend fun runSuspend(scope: CoroutineScope) {
    when (event) {
      is ErrorEvent.Raised -> controller.hasErrorFlow.emit(true)
      is ErrorEvent.Dismissed -> controller.clearError()
    }
  }
}

/*
 * Forwards each error event to a new ErrorStateHandler on the main dispatcher, so raising and
 * clearing errors on the controller happen on the main thread.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.state.ErrorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ErrorStateCollector(private val controller: PreviewController) : FlowCollector<ErrorEvent> {

  override suspend fun emit(value: ErrorEvent) {
    withContext(Dispatchers.Main) { ErrorStateHandler(value, controller).runSuspend(this) }
  }
}

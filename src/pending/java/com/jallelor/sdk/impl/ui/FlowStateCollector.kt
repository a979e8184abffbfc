/*
 * Takes flow states from a flow, emits false into the controller's flow-state flow, then renders
 * the state on the main dispatcher through a new FlowStateHandler.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.extensions.simpleClassName
import com.jallelor.sdk.state.FlowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class FlowStateCollector(
  private val scope: CoroutineScope,
  private val controller: PreviewController,
) : FlowCollector<FlowState?> {

  override suspend fun emit(value: FlowState?) {
    // Null states are dropped here, so neither the false emission nor rendering happens for them.
    val state = value ?: return
    scope.simpleClassName()
    state.toString()
    // This emission runs in the caller's context, before the switch to the main dispatcher.
    controller.flowStateFlow.emit(false)
    withContext(Dispatchers.Main) { FlowStateHandler(controller, state).runSuspend(this) }
  }
}

/*
 * Renders one flow state: FlowStateMapper converts it into the form that the controller's
 * renderState takes, and the collector runs this on the main dispatcher.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.state.FlowState
import com.jallelor.sdk.state.FlowStateMapper
import kotlinx.coroutines.CoroutineScope

internal class FlowStateHandler(
  private val controller: PreviewController,
  private val state: FlowState,
) {
  suspend fun runSuspend(scope: CoroutineScope) {
    controller.renderState(FlowStateMapper.map(state))
  }
}

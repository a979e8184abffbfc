/*
 * Relays each liveness event to a new LivenessStateHandler on the main dispatcher, where it drives
 * the controller's preview, stage, haptic feedback and debug overlay.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.extensions.simpleClassName
import com.jallelor.sdk.state.LivenessEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class LivenessStateCollector(
  private val scope: CoroutineScope,
  private val controller: PreviewController,
) : FlowCollector<LivenessEvent> {

  override suspend fun emit(value: LivenessEvent) {
    scope.simpleClassName()
    value.toString()
    withContext(Dispatchers.Main) { LivenessStateHandler(value, controller).runSuspend(this) }
  }
}

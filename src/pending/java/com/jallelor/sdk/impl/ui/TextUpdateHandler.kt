/*
 * Writes one string into the controller's status text view; TextFlowCollector runs it on the main
 * dispatcher.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.CoroutineScope

internal class TextUpdateHandler(
  private val controller: PreviewController,
  private val text: String,
) {

  suspend fun runSuspend(scope: CoroutineScope) {
    controller.statusText.setText(text)
  }
}

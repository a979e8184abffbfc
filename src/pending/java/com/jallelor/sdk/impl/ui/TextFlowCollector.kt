/*
 * Passes each status string to a new TextUpdateHandler on the main dispatcher, but only while the
 * controller's preferences allow text.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class TextFlowCollector(private val controller: PreviewController) : FlowCollector<String> {

  override suspend fun emit(value: String) {
    // With the preference off the string is dropped, and the status text keeps whatever it showed
    // last.
    if (controller.preferences.shouldShowText) {
      withContext(Dispatchers.Main) { TextUpdateHandler(controller, value).runSuspend(this) }
    }
  }
}

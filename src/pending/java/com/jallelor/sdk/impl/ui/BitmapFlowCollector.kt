/*
 * Receives bitmaps from a flow and switches to the main dispatcher so a fresh BitmapUpdateHandler
 * can update the controller's logo image view for each emission.
 */
package com.jallelor.sdk.impl.ui

import android.graphics.Bitmap
import com.jallelor.sdk.extensions.simpleClassName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class BitmapFlowCollector(
  private val scope: CoroutineScope,
  private val controller: PreviewController,
) : FlowCollector<Bitmap?> {

  override suspend fun emit(value: Bitmap?) {
    scope.simpleClassName()
    withContext(Dispatchers.Main) { BitmapUpdateHandler(value, controller).runSuspend(this) }
  }
}

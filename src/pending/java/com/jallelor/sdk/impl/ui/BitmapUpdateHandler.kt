/*
 * Shows or hides the controller's logo image view for one bitmap emission; BitmapFlowCollector
 * runs it on the main dispatcher.
 */
package com.jallelor.sdk.impl.ui

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class BitmapUpdateHandler(private val bitmap: Bitmap?, private val controller: PreviewController) {
  suspend fun runSuspend(scope: CoroutineScope) {
    // A null bitmap hides the view with INVISIBLE, so it keeps its layout space; otherwise the
    // view is made visible before the bitmap is set.
    if (bitmap == null) {
      controller.logoImageView.visibility = View.INVISIBLE
    } else {
      controller.logoImageView.run {
        visibility = View.VISIBLE
        setImageBitmap(bitmap)
      }
    }
  }
}

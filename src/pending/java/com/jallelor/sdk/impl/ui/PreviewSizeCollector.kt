/*
 * Collects camera preview sizes from a flow and applies each one to the controller's size updater
 * on the main thread. emit suspends until the size has been applied, so the upstream flow waits
 * for each update.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.extensions.simpleClassName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PreviewSizeCollector(
    private val scope: CoroutineScope,
    private val controller: PreviewController
) : FlowCollector<Size> {

    override suspend fun emit(value: Size) {
        // The log tag and message are still built here, but nothing is logged.
        scope.simpleClassName()
        "Camera previewSize received $value"
        scope.simpleClassName()
        // applySize always runs on the main dispatcher, whatever context the collecting coroutine
        // uses.
        withContext(Dispatchers.Main) { controller.sizeUpdater.applySize(value) }
    }

}

/*
 * Applies one liveness event to the preview controller on the main dispatcher: it moves the stage,
 * stops the preview or prepares a new scan, fires haptic phases, and shows, fills or hides the
 * debug overlay, while Unknown events change nothing.
 */
package com.jallelor.sdk.impl.ui

import android.view.View
import com.jallelor.sdk.haptics.HapticFeedback.Phase
import com.jallelor.sdk.impl.ui.PreviewController.Stage
import com.jallelor.sdk.state.LivenessEvent
import kotlinx.coroutines.CoroutineScope

internal class LivenessStateHandler(private val event: LivenessEvent, private val controller: PreviewController) {
  suspend fun runSuspend(scope: CoroutineScope) {
    when (event) {
      is LivenessEvent.Finished -> {
        // On success the preview stops, the stage becomes LIVENESS_FINISH and the COMPLETED haptic
        // phase fires; on failure a new scan is prepared and the stage goes back to LIVENESS_SCAN.
        if (event.isSuccess()) {
          with(controller) {
            stopPreview()
            setLivenessState(Stage.LIVENESS_FINISH)
            vibrator.update(Phase.COMPLETED)
          }
        } else {
          with(controller) {
            prepareScan()
            setLivenessState(Stage.LIVENESS_SCAN)
          }
        }
      }
      is LivenessEvent.Hidden -> controller.binding.livenessDebugOverlay.visibility = View.GONE
      is LivenessEvent.FaceFound -> controller.vibrator.update(Phase.FACE_FOUND)
      is LivenessEvent.Debug -> {
        // The overlay is made visible and given scores, thresholds, frame info and histogram
        // before refresh, so it redraws with this event's values.
        controller.binding.livenessDebugOverlay.run {
          visibility = View.VISIBLE
          scores = event.scores
          thresholds = event.thresholds
          frameInfo = event.frameInfo
          histogram = event.histogram
          refresh()
        }
      }
      is LivenessEvent.SupplementaryFrame -> controller.setLivenessState(Stage.LIVENESS_SUPPLEMENTARY_FRAME)
      is LivenessEvent.Unknown -> Unit
    }
  }
}

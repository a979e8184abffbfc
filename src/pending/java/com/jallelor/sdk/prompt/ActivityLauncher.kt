/*
 * Starts the SDK's full-screen activity that matches the orientation set in the session's display
 * configuration. The context, options and optional surface texture are fixed at construction, and
 * each launch call reads the options' orientation to choose one of four activity classes. The
 * chosen activity is started with a fresh Intent.
 */
package com.jallelor.sdk.prompt

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import com.jallelor.sdk.assurance.AssuranceType
import com.jallelor.sdk.camera.SessionOptions
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.impl.ui.FullLandscapeActivity
import com.jallelor.sdk.impl.ui.FullPortraitActivity
import com.jallelor.sdk.impl.ui.FullReverseLandscapeActivity
import com.jallelor.sdk.impl.ui.FullReversePortraitActivity
import com.jallelor.sdk.launch.ScreenLauncher
import com.jallelor.sdk.utils.BaseCoroutineScope

class ActivityLauncher(
    private val context: Context,
    private val options: SessionOptions,
    private val surfaceTexture: SurfaceTexture?
) : BaseCoroutineScope(),
    ScreenLauncher {
    override fun launch(assuranceType: AssuranceType) {

      if(assuranceType == AssuranceType.LIVENESS && surfaceTexture != null) {
          throw NotImplementedError()
      }
        // Launch our UI configured according to how we were called
        val activityClass =
            when (options.displayConfig.orientation) {
                Orientation.PORTRAIT -> FullPortraitActivity::class.java
                Orientation.LANDSCAPE -> FullLandscapeActivity::class.java
                Orientation.REVERSE_PORTRAIT -> FullReversePortraitActivity::class.java
                Orientation.REVERSE_LANDSCAPE -> FullReverseLandscapeActivity::class.java
            }

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as an application context.
        context.startActivity(
            Intent(context, activityClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}

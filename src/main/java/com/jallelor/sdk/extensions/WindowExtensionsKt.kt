/*
 * Toggles the keep-screen-on flag and overrides brightness on an Android Window.
 */
package com.jallelor.sdk.extensions

import android.view.Window
import android.view.WindowManager
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

@RestrictTo(LIBRARY)
internal fun Window.setKeepScreenOn(keepOn: Boolean) = when (keepOn) {
    true -> addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    false -> clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}

@RestrictTo(LIBRARY)
internal fun Window.setMaxBrightness(max: Boolean) {
    // The window's attributes are read, changed and assigned back, because the assignment is what
    // applies the new brightness.
    val layoutParams = attributes
    // A value of 1 is full brightness, while -1 drops the override so the system's preferred
    // brightness applies again.
    layoutParams.screenBrightness = if (max) 1f else -1f
    attributes = layoutParams
}

@RestrictTo(LIBRARY)
internal fun Window.setScreenBrightness(screenBrightness: Float) {
    val layoutParams = attributes
    layoutParams.screenBrightness = screenBrightness
    attributes = layoutParams
}

/*
 * Static CompositionLocal; its default BackgroundTheme leaves every value unspecified.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

object BackgroundLocals {
    val LocalBackgroundTheme = staticCompositionLocalOf { BackgroundTheme() }
}

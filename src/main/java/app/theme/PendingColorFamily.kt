/*
 * Holds the four pending colors FdsTheme provides; unset fields stay Color.Unspecified.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class PendingColorFamily(
    val pending: Color = Color.Unspecified,
    val onPending: Color = Color.Unspecified,
    val pendingContainer: Color = Color.Unspecified,
    val onPendingContainer: Color = Color.Unspecified,
)

/*
 * Main and container success colors with their text colors, each defaulting to Color.Unspecified.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class SuccessColorFamily(
    val success: Color = Color.Unspecified,
    val onSuccess: Color = Color.Unspecified,
    val successContainer: Color = Color.Unspecified,
    val onSuccessContainer: Color = Color.Unspecified,
)

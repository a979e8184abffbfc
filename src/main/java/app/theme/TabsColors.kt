package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The accent the trips list marks an ongoing booking with, and the text drawn on it. */
class AccentColors(val accent: Color, val onAccent: Color)

val MaterialTheme.appColors: AccentColors
    @Composable
    @ReadOnlyComposable
    get() = AccentColors(accent = colorScheme.primary, onAccent = colorScheme.onPrimary)

/** The colour behind a full screen's content. */
val screenBackgroundColor: Color
    @Composable
    @ReadOnlyComposable
    get() = MaterialTheme.colorScheme.background

/** The colour under the account tab's referral card art. */
val ReferralCardBackground = Color(0xFFFFF4E5)

package designsystem.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Singleton holder. The bottom padding is built once at class load and shared by every caller of
 * padding.
 */
object BottomPaddingDefaults {
    // bottom 16; start, top and end left at their defaults
    val padding: PaddingValues = PaddingValues(bottom = 16.dp)
}

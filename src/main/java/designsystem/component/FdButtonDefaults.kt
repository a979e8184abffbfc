package designsystem.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** Defaults of the design-system buttons: 24dp on each side, as HorizontalPaddingDefaults pads. */
object FdButtonDefaults {
    fun contentPaddingHorizontal(): PaddingValues = PaddingValues(horizontal = 24.dp)
}

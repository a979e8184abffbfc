package zendesk.ui.compose.android.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

// Flips the content horizontally when the layout direction is right-to-left.
internal fun Modifier.mirror(): Modifier = composed {
    // composed is needed to read the CompositionLocal, and the check reruns when the direction
    // changes.
    if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
        // Only the drawing is mirrored around the centre. Measured size and placement stay the
        // same.
        this.scale(scaleX = -1f, scaleY = 1f)
    } else {
        this
    }
}

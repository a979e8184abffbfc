/*
 * Lazy list defaults: a 1dp spacing, a zero-sized layout info reported before any measurement, and
 * a composable that creates a LazyListState that survives recreation.
 */
package app.ui.lazylist

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val defaultSpacing: Dp = 1.dp

// Placeholder layout info used before the first measurement has happened
internal val emptyLayoutInfo = LazyListLayoutInfo(
    null,
    0,
    false,
    0.0f,
    object : MeasureResult {
        // Zero size and no alignment lines; placeChildren places nothing.
        override val width: Int = 0
        override val height: Int = 0
        override val alignmentLines: Map<AlignmentLine, Int> = emptyMap()

        override fun placeChildren() {}
    },
    0.0f,
    false,
    emptyList(),
    0,
    0,
    0,
    false,
    Orientation.Vertical,
    0,
    0
)

/**
 * Creates and remembers a [LazyListState].
 */
@Composable
fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState {
    // The initial index and offset apply only when nothing was restored, so a list saved at item
    // 12 comes back at 12 even if 0 is passed.
    return rememberSaveable(saver = LazyListState.Saver) {
        LazyListState(
            initialFirstVisibleItemIndex = initialFirstVisibleItemIndex,
            initialFirstVisibleItemScrollOffset = initialFirstVisibleItemScrollOffset
        )
    }
}

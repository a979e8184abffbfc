/*
 * Builds a LazyLayoutPrefetcher from the prefetch state, subcompose state, item content factory
 * and current View. Nothing is returned, and the instance lives only through remember.
 */
package lazylayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.platform.LocalView

@Composable
fun prefetch(state: LazyLayoutPrefetchState, itemContentFactory: LazyLayoutItemContentFactory, subcomposeLayoutState: SubcomposeLayoutState){
    // Because the view is a remember key, a new host view yields a new prefetcher.
    val view = LocalView.current
    // Kept alive by the composition until one of the keys changes
    remember(subcomposeLayoutState, state, view) {
        LazyLayoutPrefetcher(
            state,
            subcomposeLayoutState,
            itemContentFactory,
            view
        )
    }
}

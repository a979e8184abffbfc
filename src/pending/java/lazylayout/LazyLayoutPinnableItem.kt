/*
 * Wraps one lazy layout item so that its content can pin it. A holder remembered per key and
 * pinned-item list receives the latest index and parent container on every recomposition. It is
 * disposed through PinnableItemDisposable when it leaves composition and is provided to the
 * content as LocalPinnableContainer.
 */
package lazylayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LocalPinnableContainer

@Composable
fun pinnableItem(key: Any?, index: Int, pinnedItemList: LazyLayoutPinnedItemList, content: @Composable() () -> Unit){
    // A new key or list makes a new holder, and the effect keyed on the holder then disposes the
    // old one.
    val holder = remember(key, pinnedItemList) {
        LazyLayoutPinnableItem(key, pinnedItemList)
    }
    // Updated on every pass because an item can change index while its key stays the same.
    holder.index = index
    val parentContainer = LocalPinnableContainer.current
    holder.parentPinnableContainer = parentContainer
    DisposableEffect(holder) {
        PinnableItemDisposable(holder)
    }
    // The item itself is the pinnable container seen by its content
    CompositionLocalProvider(LocalPinnableContainer provides holder, content = content)
}

package lazylayout

import androidx.compose.runtime.DisposableEffectResult

/**
 * Effect result that hands disposal of the effect to the item holder.
 */
class PinnableItemDisposable(private val holder: LazyLayoutPinnableItem) : DisposableEffectResult {
    override fun dispose() {
        holder.onDisposed()
    }
}

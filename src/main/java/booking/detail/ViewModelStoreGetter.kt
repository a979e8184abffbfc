package booking.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreGetter(
    /** This is the [ViewModelStoreOwner] that owns this [ViewModelStore]. */
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The first read of owner.value initializes the lazy owner, and later calls reuse it.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}

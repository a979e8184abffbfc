/*
 * Calls the wrapped provider on every invoke and adds nothing of its own.
 */
package booking.detail

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider.invoke()
}

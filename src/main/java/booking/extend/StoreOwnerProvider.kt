/*
 * Forwards each call to the wrapped provider, so the owner is looked up on every invocation.
 */
package booking.extend

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}

/*
 * Delegates to the wrapped function, which runs again on every call rather than being cached.
 */
package app.reportissue

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val provider: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}

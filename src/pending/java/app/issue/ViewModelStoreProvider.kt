/*
 * Returns the viewModelStore of the owner obtained through X_2.a from the lazy, looked up again on
 * every invocation.
 */
package app.issue

import androidx.fragment.app.X_2
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val lazy: kotlin.Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = X_2.a(lazy).viewModelStore
}

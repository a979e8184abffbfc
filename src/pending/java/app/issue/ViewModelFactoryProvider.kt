/*
 * Chooses the ViewModelProvider.Factory for view-model creation, preferring the default factory of
 * the owner obtained through X_2.a and otherwise using the host fragment's.
 */
package app.issue

import androidx.fragment.app.Fragment
import androidx.fragment.app.X_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val hostFragment: Fragment,
    private val lazy: kotlin.Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = X_2.a(lazy)
        // An owner that does not implement HasDefaultViewModelProviderFactory falls through to
        // hostFragment.defaultViewModelProviderFactory, so a factory is returned in both cases.
        return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: hostFragment.defaultViewModelProviderFactory)
    }
}

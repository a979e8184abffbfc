/*
 * Picks the ViewModelProvider.Factory for view-model creation: the owner's default factory when
 * the owner offers one, otherwise the fragment's own default factory.
 */
package cardetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

open class DefaultFactoryProvider(fragment: Fragment, owner: Lazy<ViewModelStoreOwner>): Function0<ViewModelProvider.Factory> {
    private val owner: Lazy<ViewModelStoreOwner> = owner

    private val fragment: Fragment = fragment

    override operator fun invoke(): ViewModelProvider.Factory {
        // Resolving the Lazy owner happens only when a factory is requested.
        val storeOwner: ViewModelStoreOwner = owner.value
        val hasDef: HasDefaultViewModelProviderFactory? = storeOwner as? HasDefaultViewModelProviderFactory
        return if (hasDef != null) {
            // If the owner reports a null default factory, or does not implement
            // HasDefaultViewModelProviderFactory at all, the fragment's factory is used instead.
            if (hasDef.defaultViewModelProviderFactory != null) {
                return hasDef.defaultViewModelProviderFactory
            }
            fragment.defaultViewModelProviderFactory
        } else fragment.defaultViewModelProviderFactory
    }
}

/*
 * Supplies a ViewModel factory on demand, picking either the default factory of the owner held in
 * the lazy value or the fragment's own factory.
 */
package booking.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    // Uses the owner's default factory when it has one, else the fragment's.
    override fun invoke(): ViewModelProvider.Factory {
        val activityViewModelStore = androidx.fragment.app.X_2.a(lazy)
        // The safe cast gives null for an owner that has no default factory, and the elvis then
        // falls back.
        return (activityViewModelStore as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}

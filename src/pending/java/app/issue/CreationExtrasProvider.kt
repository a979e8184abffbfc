/*
 * Supplies the CreationExtras used when a view model is created, taking them from an explicit
 * producer when one is given and otherwise from the owner obtained through X_2.a.
 */
package app.issue

import androidx.fragment.app.X_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: kotlin.Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The producer returns non-null extras, so only a null producer reaches the fallback: the
     * owner's default extras if it implements HasDefaultViewModelProviderFactory, otherwise
     * CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: X_2.a(lazy).let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}

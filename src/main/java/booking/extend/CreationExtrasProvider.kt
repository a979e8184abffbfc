/*
 * Supplies CreationExtras for lazy ViewModel creation: an explicit producer wins, then the owner's
 * default extras, then empty extras.
 */
package booking.extend

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The producer's result is non-null by type, so the fallback runs only when no producer
        // was given, and only then is the owner resolved.
        return extrasProducer?.invoke() ?: owner.value.let { ownerValue ->
            if (ownerValue is HasDefaultViewModelProviderFactory) {
                ownerValue.defaultViewModelCreationExtras
            } else {
                // Owners without a default factory contribute no extras.
                CreationExtras.Empty
            }
        }
    }
}

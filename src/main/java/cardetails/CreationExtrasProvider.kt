/*
 * Supplies CreationExtras for view-model creation, preferring a caller-provided producer and
 * otherwise falling back to the owner's defaults.
 */
package cardetails

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

open class CreationExtrasProvider(extrasProducer: (() -> CreationExtras?)?, owner: Lazy<ViewModelStoreOwner>): Function0<CreationExtras> {
    private val extrasProducer: (() -> CreationExtras?)? = extrasProducer

    private val owner: Lazy<ViewModelStoreOwner> = owner

    override operator fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both fall through to the owner.
        val extracted: CreationExtras? = extrasProducer?.invoke()
        if (extracted != null) {
            return extracted
        }
        // The Lazy owner is only resolved when no extras were produced.
        val storeOwner: ViewModelStoreOwner = owner.value
        val hasDef: HasDefaultViewModelProviderFactory? = storeOwner as? HasDefaultViewModelProviderFactory
        // An owner without a default factory yields CreationExtras.Empty.
        return if (hasDef != null) hasDef.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}

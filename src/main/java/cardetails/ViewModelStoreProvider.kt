/*
 * Returns the view-model store of the Lazy owner; the owner is resolved on the first call and
 * reused afterwards.
 */
package cardetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

open class ViewModelStoreProvider(owner: Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
    private val owner: Lazy<ViewModelStoreOwner> = owner

    override operator fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}

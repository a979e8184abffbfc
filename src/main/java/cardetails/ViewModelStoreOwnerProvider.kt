/*
 * Calls the wrapped owner function each time and returns its result, caching nothing.
 */
package cardetails

import androidx.lifecycle.ViewModelStoreOwner

open class ViewModelStoreOwnerProvider(owner: Function0<ViewModelStoreOwner>): Function0<ViewModelStoreOwner> {
    private val owner: Function0<ViewModelStoreOwner> = owner

    override operator fun invoke(): ViewModelStoreOwner {
        return owner.invoke()
    }
}

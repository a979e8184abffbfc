/*
 * Adapts a supplied owner-producing function; every call delegates to it again, so nothing is
 * cached here.
 */
package app.issue

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}

/*
 * Exposes an activity's ViewModelStore as a function value for code that takes a store supplier.
 */
package sg.bravetor.booking.entry.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/** Provides the activity's ViewModelStore. */
internal class ViewModelStoreGetter(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

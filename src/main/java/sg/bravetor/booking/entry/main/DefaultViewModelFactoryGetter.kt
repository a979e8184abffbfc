/*
 * Supplies an activity's default ViewModelProvider.Factory through a plain function value.
 */
package sg.bravetor.booking.entry.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Returns the activity's default view model factory. */
internal class DefaultViewModelFactoryGetter(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * Reads the property on each call, not at construction.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}

/*
 * Holds a bind hook for the page layout that changes nothing.
 */
package app.carpark.state

import app.ui.binding.PageLayoutBinding

internal object VehicleDetailBindingHelper {
    fun bind(binding: PageLayoutBinding) = with(binding) {
    }
}

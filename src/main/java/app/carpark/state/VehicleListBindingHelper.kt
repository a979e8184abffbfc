/*
 * Holds the final bind hook for list rows; it changes nothing.
 */
package app.carpark.state

import app.ui.binding.DetailLayoutBinding

internal object VehicleListBindingHelper {
    fun bind(binding: DetailLayoutBinding) = with(binding) {
    }
}

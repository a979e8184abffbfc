/*
 * Exposes a JVM-static bindCarDetails entry point on the companion that takes the detail view's
 * binding.
 */
package cardetails

import app.databinding.DetailViewBinding

abstract class CarDetailsBindings() {
    companion object {
        @JvmStatic
        fun bindCarDetails(binding: DetailViewBinding) {
        }
    }
}

/*
 * Binds an already inflated view to its FragmentVehicleTripReportBinding through the generated
 * bind call.
 */
package garlanix

import android.view.View
import databinding.FragmentVehicleTripReportBinding

object BindingFactory {
    fun bindView(view: View) = FragmentVehicleTripReportBinding.bind(view)
}

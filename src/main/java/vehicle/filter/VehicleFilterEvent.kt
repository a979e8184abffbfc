/*
 * Events the filter dialog's view model sends to the dialog. Idle and RetryEvent are singletons.
 * The other events carry an error, the applied filters, or a seat count that may be null.
 */
package vehicle.filter

import app.ui3.GetgoError
import sg.bravetor.domain.models.master.VehicleFilter

/** What the filter dialog's view model reports to the dialog. */
abstract class VehicleFilterEvent {
    object Idle : VehicleFilterEvent()
    class ErrorEvent(val error: GetgoError) : VehicleFilterEvent()
    class FilterAppliedEvent(val features: List<VehicleFilter>, val seatCount: Int?, val filter: VehicleFilter?) : VehicleFilterEvent()
    object RetryEvent : VehicleFilterEvent()
    class SeatCountEvent(val count: Int?) : VehicleFilterEvent()
}

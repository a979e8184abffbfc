package vehicle.filter

import app.ui3.GetgoError
import sg.bravetor.domain.models.master.VehicleFilter

/** What the filter dialog's view model reports to the dialog. */
abstract class VehicleFilterEvent {
    object Idle : VehicleFilterEvent()
    class ErrorEvent(val error: GetgoError) : VehicleFilterEvent()
    class FilterAppliedEvent(val featureIds: List<VehicleFilter>, val seatCount: Int?, val typeId: VehicleFilter?) : VehicleFilterEvent()
    object RetryEvent : VehicleFilterEvent()
    class SeatCountEvent(val count: Int?) : VehicleFilterEvent()
}

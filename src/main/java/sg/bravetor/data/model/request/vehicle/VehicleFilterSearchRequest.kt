package sg.bravetor.data.model.request.vehicle

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.master.VehicleFilter
import sg.bravetor.domain.models.master.VehicleSeat

/** The filter dialog's lists with their selection, sent to search and kept as the user's filter. */
@Serializable
data class VehicleFilterSearchRequest(
    val features: List<VehicleFilter>,
    val filter: VehicleFilter?,
    val seats: List<VehicleSeat>
)

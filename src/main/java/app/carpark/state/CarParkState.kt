/*
 * Defines the closed set of states for car park loading, search, selection and navigation. States
 * with no payload are singleton objects, while results, errors and navigation targets are data
 * classes, so a when over CarParkState can cover every case.
 */
package app.carpark.state

import app.ui3.GetgoError
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkListVehicles
import sg.bravetor.domain.models.rent.CarparkNextAvailVehicleData

sealed class CarParkState {
    object Idle : CarParkState()
    object Loading : CarParkState()
    object Reset : CarParkState()
    object Refresh : CarParkState()
    object Clear : CarParkState()
    object Dismiss : CarParkState()
    object NetworkError : CarParkState()
    object Completed : CarParkState()
    data class LoadError(val error: GetgoError) : CarParkState()
    data class GoToCarDetails(
        val vehicleId: Int,
        val scheduleStartDate: String,
        val scheduleEndDate: String,
        val promocode: String
    ) : CarParkState()
    data class NextAvailability(val result: CarparkNextAvailVehicleData) : CarParkState()
    /**
     * The car park is nullable, so a selection state may carry no car park.
     */
    data class SelectedCarPark(val carPark: CarParkListDetails?) : CarParkState()
    data class SearchFromSelectedSuccess(
        val carParks: List<CarParkListDetails>,
        val allVehicles: List<CarParkListVehicles>
    ) : CarParkState()
    /**
     * Has the same fields as SearchFromSelectedSuccess, and only the type tells the two apart, so
     * equal lists still never make them equal.
     */
    data class SearchSuccess(
        val carParks: List<CarParkListDetails>,
        val allVehicles: List<CarParkListVehicles>
    ) : CarParkState()
}

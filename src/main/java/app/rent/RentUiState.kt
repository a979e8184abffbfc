package app.rent

import app.ui3.GetgoError
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.rent.CarParkListDetails
import sg.bravetor.domain.models.rent.CarParkLocation

/** What RentViewModel.uiState holds: the rent screen's last load and its result. */
sealed class RentUiState {
    object Idle : RentUiState()
    object Loading : RentUiState()
    object BookingLoaded : RentUiState()
    object VehiclesLoaded : RentUiState()
    data class ActiveStatus(val isActive: Boolean) : RentUiState()
    data class Error(val error: GetgoError) : RentUiState()
    data class CarParkListLoaded(val carParks: List<CarParkListDetails>) : RentUiState()
    data class CarParkSelected(val carPark: CarParkListDetails?) : RentUiState()
    data class ProfileLoaded(val profile: ProfileAggregator?) : RentUiState()
    /** Reserve on the rent map: the picked car park with the chosen start and duration. */
    data class NavigateToPayment(val carPark: CarParkLocation, val duration: Double, val startDate: String?) : RentUiState()
    object NavigateToWazeOrGoogleMap : RentUiState()
}

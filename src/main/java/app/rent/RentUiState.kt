package app.rent

import app.ui3.GetgoError
import sg.bravetor.domain.models.auth.result.ProfileAggregator
import sg.bravetor.domain.models.rent.CarParkListDetails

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
}

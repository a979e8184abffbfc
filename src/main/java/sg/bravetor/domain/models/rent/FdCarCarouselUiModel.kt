/*
 * Groups the display values for one car, with its availability section nested as
 * FdAvailabilityDetailsUiModel and most other fields as ready-made strings, apart from the fuel
 * pair, the free-cancellation flag and the integer duration.
 */
package sg.bravetor.domain.models.rent

data class FdCarCarouselUiModel(
    val address: String,
    val availabilityDetails: FdAvailabilityDetailsUiModel,
    val distance: String,
    val fuelDetails: Pair<Int, String>,
    val isFreeCancellation: Boolean,
    val availableBookingTime: String,
    val numOfSeats: String,
    val plateNumber: String,
    val vehicleImgUrl: String,
    val vehicleFullName: String,
    val startDateTime: String,
    val postalCode: String,
    val duration: Int
)

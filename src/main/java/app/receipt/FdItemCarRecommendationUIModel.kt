/*
 * Describes one recommended car: location, fuel, seats, plate, image, name, timing and
 * availability, with the availability nested as FdAvailabilityDetailsUIModel.
 */
package app.receipt

/**
 * In fuelDetails, either the String or the Int may be null.
 */
data class FdItemCarRecommendationUIModel(
    val id: Int,
    val address: String,
    val distance: String,
    val fuelDetails: Pair<String?, Int?>,
    val isFreeCancellation: Boolean,
    val numOfSeats: String,
    val plateNumber: String,
    val vehicleImgUrl: String,
    val vehicleFullName: String,
    val availabilityDetails: FdAvailabilityDetailsUIModel,
    val availableBookingTime: String,
    val startDateTime: String,
    val postalCode: String,
    val duration: Int,
    val condoName: String,
)

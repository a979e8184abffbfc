/*
 * Carries a required car park id, end date and coordinates, plus defaulted seat count, price
 * group, start date and vehicle type ids.
 */
package sg.bravetor.domain.models.rent

data class CarParkNextAvailPayload(
    val carParkId: Int,
    val endDate: String,
    val latitude: Double,
    val longitude: Double,
    val numSeats: Int? = 0,
    val priceGroupId: Int? = 0,
    val startDate: String? = "",
    val vehicleTypeIds: List<Int>? = listOf()
)

/*
 * Groups nullable fields: start and end strings, coordinates, seat count, and ID lists.
 */
package sg.bravetor.domain.models.rent

data class CarParkListPayload(
    val end: String?,
    val latitude: Double?,
    val longitude: Double?,
    val numSeats: Int?,
    val priceGroupIds: List<Int>?,
    val start: String?,
    val vehicleTypeIds: List<Int>?
)

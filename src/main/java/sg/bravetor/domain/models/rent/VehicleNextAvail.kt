package sg.bravetor.domain.models.rent

/**
 * Details of vehicle (price group), to rent
 */
data class VehicleNextAvail(
    val address: String? = "",
    val bootSpace: String? = "",
    val description: String? = "",
    val distance: Double? = 0.0,
    val duration: Int? = 0,
    val fuelTypeName: String? = "",
    val id: Int? = 0,
    var isFreeCancellation: Boolean? = false,
    val latitude: Double? = 0.0,
    val longitude: Double? = 0.0,
    val nextAvailableMin: Int? = 0,
    val nextAvailableMinTime: String? = "",
    val numOfSeats: Int? = 0,
    val postalCode: String? = "",
    val plateNumber: String? = "",
    val priceGroupName: String? = "",
    val vehicleImages: List<String>? = emptyList(),
    val vehicleMakeName: String? = "",
    val vehicleModelName: String? = "",
    val vehicleTypeName: String? = "",
    val condoName: String = ""
)

/*
 * Describes one vehicle's details as decoded by kotlinx.serialization, grouping car park, price
 * group and promo code data into nested serializable types while reusing the domain
 * MultiDayDiscount model directly.
 */
package sg.bravetor.data.model.response.vehicle

import kotlinx.serialization.Serializable
import sg.bravetor.domain.models.booking.MultiDayDiscount

/**
 * Every property is nullable with a null default, so a response missing any key still decodes, and
 * callers must handle null for each field.
 */
@Serializable
data class VehicleDetailData(
    val activeDatetimeFrom: String? = null,
    val activeDatetimeTo: String? = null,
    val basicInsurancePrice: Double? = null,
    val bootSpace: String? = null,
    val carPark: CarParkDetailData? = null,
    val cdwInsurancePrice: Double? = null,
    val cdwPricePercent: Double? = null,
    val description: String? = null,
    val homeLotEvCharging: String? = null,
    val id: Int? = null,
    val numSeats: Int? = null,
    val plateNumber: String? = null,
    val priceGroup: PriceGroupDetailData? = null,
    val promoCodeDiscount: PromoCodeDiscountData? = null,
    val vehicleFuelName: String? = null,
    val vehicleImages: List<String>? = null,
    val vehicleMakeName: String? = null,
    val vehicleModelName: String? = null,
    val vehicleTypeName: String? = null,
    val discountTotal : Double? = null,
    val multiDayDiscount: MultiDayDiscount? = null,
    val mileageUnitOfMeasurement: String? = null
)

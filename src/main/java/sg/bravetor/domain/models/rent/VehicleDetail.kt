/*
 * Bundles a rentable vehicle's details into one immutable value, nesting car park, price group,
 * promo code and multi-day discount models beside plain price, text and image fields.
 */
package sg.bravetor.domain.models.rent

import sg.bravetor.domain.models.booking.MultiDayDiscount

/**
 * Every field defaults to null, so any subset may be supplied and readers must null-check each
 * one.
 */
data class VehicleDetail(
    val basicInsurancePrice: Double? = null,
    val bootSpace: String? = null,
    val carPark: CarParkDetail? = null,
    val cdwInsurancePrice: Double? = null,
    val cdwPricePercent: Double? = null,
    val description: String? = null,
    val homeLotEvCharging: String? = null,
    val id: Int? = null,
    val numOfSeats: Int? = null,
    val plateNumber: String? = null,
    val priceGroup: PriceGroupDetail? = null,
    val promoCodeDiscount: PromoCodeDiscount? = null,
    val vehicleFuelName: String? = null,
    val vehicleImages: List<String>? = null,
    val vehicleMakeName: String? = null,
    val vehicleModelName: String? = null,
    val vehicleTypeName: String? = null,
    val discountTotal: Double? = null,
    val multiDayDiscount: MultiDayDiscount? = null,
    val mileageUnitOfMeasurement: String? = null
)

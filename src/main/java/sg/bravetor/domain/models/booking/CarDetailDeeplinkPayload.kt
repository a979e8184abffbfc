/*
 * Java-serializable bundle of vehicle id, date range, optional promo code and CDW flag.
 */
package sg.bravetor.domain.models.booking

import java.io.Serializable

data class CarDetailDeeplinkPayload(
    val vehicleId: Int,
    val startDate: String,
    val endDate: String,
    val promoCode: String?,
    val isCdw: Boolean,
) : Serializable

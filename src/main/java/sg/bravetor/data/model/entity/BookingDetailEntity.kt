/*
 * Holds the full details of one booking as an immutable value: prices and insurance amounts,
 * several hourly price groups, scheduled and user-ended times as text, vehicle and charging state,
 * and booking status, all fixed at construction.
 */
package sg.bravetor.data.model.entity

import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.booking.HourlyPriceGroupData
import sg.bravetor.domain.models.rent.CarDetails
import sg.bravetor.domain.models.rent.CarPark

/**
 * As a data class it gets equals, hashCode, toString and copy from every listed property; times
 * stay as raw strings, and nullable properties such as amountPaid, status and platformFee must be
 * null-checked by readers.
 */
data class BookingDetailEntity(
    val id: Int,
    val amountPaid: Double?,
    val basicInsurancePrice: Double,
    val bookingNo: String,
    val carPark: CarPark?,
    val cdwInsurancePrice: Double,
    val cdwPricePercent: Double,
    val isAcknowledge: Boolean,
    val priceGroup: HourlyPriceGroupData?,
    val hourlyPriceGroup: HourlyPriceGroupData?,
    val extensionPriceGroup: List<HourlyPriceGroupData>?,
    val cancellationPriceGroup: HourlyPriceGroupData?,
    val mileagePriceGroup: HourlyPriceGroupData?,
    val scheduledEndTime: String,
    val scheduledStartTime: String,
    val extensionTime:String?,
    val isVehicleLocked: Boolean,
    val enableConnectToVehicle: Boolean,
    val status: BookingStatus?,
    val vehicleDetail: CarDetails?,
    val isUserCancellable: Boolean,
    val rating: Int?,
    val isPluggedIn: Boolean?,
    val chargingSessionId: String?,
    val homeLotEvCharging: String?,
    val isInHomeLot: Boolean?,
    val isFirstBooking: Boolean?,
    val userEndedTime: String?,
    val platformFee: Double?,
)

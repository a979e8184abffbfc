/*
 * Describes one booking's detail payload, including its price groups, payment and refund amounts,
 * status flags, schedule times, car park and vehicle, decoded through kotlinx.serialization.
 */
package sg.bravetor.data.model.response.booking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.bravetor.data.model.response.account.payment.HourlyPriceGroup
import sg.bravetor.data.model.response.vehicle.CarDetailsData
import sg.bravetor.data.model.response.vehicle.CarParkData

/**
 * Every property except amountPaid has a default, so an absent key decodes to null, an empty
 * bookingNo, id 0, or a fresh TokenDetailsData for tokenDetails. An explicit JSON null still gives
 * null tokenDetails. amountPaid has no default, so its key is required even when its value is
 * null. The isUserCancelled property is read from the capitalised key IsUserCancelled.
 */
@Serializable
data class BookingDetailResponse(
    val amountPaid: Double?,

    @SerialName("IsUserCancelled") val isUserCancelled: Boolean? = null,
    val bookingNo: String = "",
    val cancelledPriceGroup: HourlyPriceGroup? = null,
    val carPark: CarParkData? = null,
    val email: String? = null,
    val endtripPriceGroup: HourlyPriceGroup? = null,
    val extensionPriceGroup: List<HourlyPriceGroup>? = null,
    val fullName: String? = null,
    val homeLotEvCharging: String? = null,
    val hourlyPriceGroup: HourlyPriceGroup? = null,
    val id: Int = 0,
    val isCancelled: Boolean? = null,
    val isFirstBooking: Boolean? = null,
    val isMileageChargeSuccessful: Boolean? = null,
    val enableConnectToVehicle: Boolean? = null,
    val isPaymentFailed: Boolean? = null,
    val isPluggedIn: Boolean? = null,
    val isRefunded: Boolean? = null,
    val isUserCancellable: Boolean? = null,
    val outstandingAmount: Double? = null,
    val platformFee: Double? = null,
    val paymentFailed: PaymentFailedResponse? = null,
    val paymentId: Int? = null,
    val refundPriceGroup: List<HourlyPriceGroup?>? = null,
    val refundedAmount: Double? = null,
    val scheduledEndTime: String? = null,
    val scheduledStartTime: String? = null,
    val status: String? = null,
    val transactionId: String? = null,
    val userEndedTime: String? = null,
    val vehicle: CarDetailsData? = null,
    val vehicleId: Int? = null,
    val isEnabledPlatformFee: Boolean? = null,
    val isInHomeLot: Boolean? = null,
    val tokenDetails: TokenDetailsData? = TokenDetailsData(),
    val totalDiscount: Double? = null,
)

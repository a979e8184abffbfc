/*
 * Builds the read-only screen state for a booking's summary, completed receipt and cancellation
 * receipt from one BookingDetail taken out of the SavedStateHandle. Each of the three StateFlows
 * is filled once, while the ViewModel is constructed. Private helpers turn raw amounts, times and
 * payment data into display strings through StringProvider and DateUtils, and nothing here updates
 * the flows afterwards. Property initializers run top to bottom, so the saved-state values and
 * defaultDateFormat are declared above the flows that read them. Construction also stores the
 * payment-failed flag in PreferenceStorage, and trackEvent forwards screen events to analytics.
 */
package receipt

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.DateUtils2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.common.PreferenceStorage
import app.common.StringProvider
import app.common2.cardResId
import app.date.format.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.pricing.MultiDayDiscountMapper
import app.pricing.PercentFormatter
import app.receipt.PromoCodeDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel
import app.receipt.ReceiptBookingSummary
import app.receipt.VehicleInfoUi
import app.ui2.BaseViewModel
import res.DrawableRes
import res.StringRes
import app.transaction.TransactionProxy
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.TimeZone
import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.account.payment.PaymentMode
import sg.bravetor.domain.models.booking.BookingDetail

/**
 * Hilt supplies the constructor arguments. The booking and the vehicle image arrive only through
 * savedStateHandle, which is read during construction and not kept as a field.
 */
@HiltViewModel
class BookingSummaryViewModel @Inject constructor(
    private val analyticLogger: AnalyticsLogger,
    private val preferenceStorage: PreferenceStorage,
    private val dateFormatter: DateUtils,
    private val stringProvider: StringProvider,
    private val transactionProxy: TransactionProxy,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Starts as ReceiptEventDefault, and no method in this class assigns another event to it.
     */
    private val _uiState = MutableStateFlow<ReceiptEvent>(ReceiptEvent.ReceiptEventDefault)
    override val uiState: MutableStateFlow<ReceiptEvent> get() = _uiState

    private val _loading = MutableStateFlow<Boolean>(false)


    /**
     * This is null when the "BOOKING_DETAIL" entry is absent. Every field built below then falls
     * back to "", 0 or 0.0 instead of throwing, so the screens show blanks.
     */
    val bookingDetail: BookingDetail? = savedStateHandle.get<BookingDetail>(
        "BOOKING_DETAIL"
    )
    /**
     * Used only as the summary's vehicle image URL, which becomes "" when the entry is missing.
     */
    private val vehicleImage: String? = savedStateHandle.get<String>(
        "VEHICLE_IMAGE"
    )

    /**
     * Runs after bookingDetail is read, because init blocks and property initializers execute in
     * declaration order. A missing booking or a null flag is stored as false.
     */
    init {
        // Remember whether this booking's payment failed
        persistPaymentFailed(bookingDetail?.isPaymentFailed ?: false)
    }

    /**
     * Initializers run in declaration order, so this stays above the summary and receipt flows
     * whose initializers read it.
     */
    private val defaultDateFormat = "EEE, d MMM yyyy, h:mm a"

    // Booking Summary
    private val _bookingSummaryFlow: MutableStateFlow<ReceiptBookingSummary> = MutableStateFlow(
        ReceiptBookingSummary(
            vehicleInformation = VehicleInfoUi(
                title = "${bookingDetail?.vehicle?.vehicleMakeName ?: ""} ${bookingDetail?.vehicle?.vehicleModelName ?: ""}".trim(),
                imageUrl = vehicleImage ?: "",
                subtitle = stringProvider.format(
                    StringRes.VEHICLE_PLATE_AND_SEATS,
                    bookingDetail?.vehicle?.plateNumber ?: "",
                    bookingDetail?.vehicle?.numOfSeats ?: 0,
                )
            ),
            startDateTime = dateFormatter.convertZonedDate(
                bookingDetail?.scheduledStartTime ?: "",
                defaultDateFormat
            ),
            endDateTime = dateFormatter.convertZonedDate(
                bookingDetail?.scheduledEndTime ?: "",
                defaultDateFormat
            ),
            duration = formatDuration(
                bookingDetail?.scheduledStartTime ?: "",
                bookingDetail?.scheduledEndTime ?: ""
            )
        )
    )
    /**
     * The title joins make and model and then trims, so a missing make or model leaves no stray
     * space, and if both are missing the title is "". Duration comes from the same scheduled times
     * as the start and end dates.
     */
    val bookingSummaryFlow: StateFlow<ReceiptBookingSummary> = _bookingSummaryFlow

    // Booking Receipt
    private val _bookingReceiptFlow: MutableStateFlow<ReceiptBookingCompletedUiModel> =
        MutableStateFlow(
            ReceiptBookingCompletedUiModel(
                title = getFailedReasonText(bookingDetail?.paymentFailed?.failedDesc ?: ""),
                receiptDate = DateUtils2.formatWithZone(
                    bookingDetail?.userEndedTime ?: "",
                    defaultDateFormat,
                    TimeZone.getTimeZone("GMT+8"),
                    Locale.UK
                ),
                bookingNo = bookingDetail?.bookingNo ?: "",
                platformFee = bookingDetail?.platformFee ?: 0.0,
                priceSummary = ReceiptBookingCompletedUiModel.PriceSummary(
                    totalBooking = formatAmountDue(),
                    totalDiscount = bookingDetail?.totalDiscount ?: 0.0,
                    paymentAlert = bookingDetail?.paymentFailed?.failedDesc ?: "",
                    amountDescription = formatOutstandingLabel(bookingDetail?.outstandingAmount ?: 0.0),
                ),
                hourlyPriceGroup = transactionProxy.createHourlyPriceItem(
                    stringProvider,
                    bookingDetail?.hourlyPriceGroup,
                ),
                extensionPriceGroup = bookingDetail?.extensionPriceGroup?.map { transactionProxy.createHourlyPriceItem(stringProvider, it) }
                    ?: emptyList(),
                mileagePriceGroup =
                    ReceiptBookingCompletedUiModel.MileagePriceGroup(
                        mileageTitle = stringProvider.get(StringRes.MILEAGE_TITLE),
                        mileageDescription = stringProvider.format(
                            StringRes.MILEAGE_DESCRIPTION,
                            "${bookingDetail?.endTripPriceGroup?.mileageKilometer ?: 0}",
                            bookingDetail?.endTripPriceGroup?.mileagePrice ?: 0.0,
                        ),
                        mileageAmount = bookingDetail?.endTripPriceGroup?.mileageAmount ?: 0.0,
                        subtotal = bookingDetail?.endTripPriceGroup?.totalPaidAmount ?: 0.0,
                        insuranceType = PercentFormatter.formatDiscount(
                            bookingDetail?.endTripPriceGroup?.insurance?.insurancePercent ?: 0.0,
                            stringProvider
                        ),
                        insuranceDescription = PercentFormatter.formatPercent(
                            bookingDetail?.endTripPriceGroup?.insurance?.insurancePercent
                                ?: 0.0, stringProvider
                        ),
                        insuranceAmount = bookingDetail?.endTripPriceGroup?.insurance?.insuranceAmount
                            ?: 0.0,
                        paymentNumber = getPaymentLastFour(bookingDetail?.endTripPriceGroup?.paymentMethod),
                        paymentIcon = getPaymentIconRes(
                            bookingDetail?.endTripPriceGroup?.paymentMethod?.method ?: "",
                            bookingDetail?.endTripPriceGroup?.paymentMethod?.details?.brand ?: ""
                        ),
                        transactionId = "${bookingDetail?.endTripPriceGroup?.transactionId ?: 0}",
                        promoCodeDiscount = PromoCodeDiscountUiModel(
                            discountName = bookingDetail?.endTripPriceGroup?.promocodeDiscount?.promoCode
                                ?: "",
                            discountType = bookingDetail?.endTripPriceGroup?.promocodeDiscount?.discountType
                                ?: "",
                            discountedValue = bookingDetail?.endTripPriceGroup?.promocodeDiscount?.discountedValue
                                ?: 0.0,
                            discountCapAmount = bookingDetail?.endTripPriceGroup?.promocodeDiscount?.capAmount
                                ?: 0.0,
                            originalDiscountValue = bookingDetail?.endTripPriceGroup?.promocodeDiscount?.originalDiscountValue
                                ?: 0.0,
                            discountApplicableType = bookingDetail?.endTripPriceGroup?.promocodeDiscount?.discountApplicableType
                                ?: ""
                        ),
                        multiDayDiscountUiModel = MultiDayDiscountMapper.mapToUiModel(
                            bookingDetail?.endTripPriceGroup?.multiDayDiscount
                        ),
                        referralDiscount = bookingDetail?.endTripPriceGroup?.referralDiscount?.referralAmount
                            ?: 0.0,
                    )
            )
        )
    /**
     * receiptDate is formatted from userEndedTime in GMT+8 with the UK locale. It does not go
     * through dateFormatter like the summary dates do.
     */
    val bookingReceiptFlow: StateFlow<ReceiptBookingCompletedUiModel> = _bookingReceiptFlow

    // Booking Cancellation
    private val _bookingCancellationFlow: MutableStateFlow<ReceiptBookingCancelledUiModel> =
        MutableStateFlow(
            ReceiptBookingCancelledUiModel(
                bookingNumber = bookingDetail?.bookingNo ?: "",
                cancellationTotalAmount = stringProvider.format(
                    StringRes.AMOUNT,
                    bookingDetail?.cancelledPriceGroup?.totalPrice ?: 0.0
                ),
                cancellationAmount = stringProvider.format(
                    StringRes.AMOUNT,
                    bookingDetail?.cancelledPriceGroup?.cancellationAmount ?: 0.0
                ),
                platformFee = stringProvider.format(
                    StringRes.AMOUNT,
                    bookingDetail?.platformFee ?: 0.0
                ),
                subtotal = bookingDetail?.cancelledPriceGroup?.totalPrice
                    ?: 0.0,
                transactionId = "${bookingDetail?.cancelledPriceGroup?.transactionId ?: 0}",
                paymentMethodIcon = getPaymentIconRes(
                    bookingDetail?.cancelledPriceGroup?.paymentMethod?.method ?: "",
                    bookingDetail?.cancelledPriceGroup?.paymentMethod?.details?.brand ?: ""
                ),
                paymentMethodNumber = getPaymentLastFour(
                    bookingDetail?.cancelledPriceGroup?.paymentMethod,
                ),
            )
        )
    /**
     * Amounts shown as text go through the AMOUNT string. subtotal stays a raw number.
     */
    val bookingCancellationFlow: StateFlow<ReceiptBookingCancelledUiModel> =
        _bookingCancellationFlow

    /**
     * Passes the event straight to the analytics logger without reading or changing booking state,
     * so the screen can call it at any time.
     */
    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * Chooses the receipt's amount label with the same greater-than-zero test that formatAmountDue
     * uses, so the label and the figure shown beside it agree.
     */
    private fun formatOutstandingLabel(outstandingAmount: Double): String {
        // Zero and negative outstanding amounts both count as fully paid.
        return if (outstandingAmount > 0.0) {
            stringProvider.get(StringRes.AMOUNT_DUE)
        } else {
            stringProvider.get(StringRes.FULLY_PAID)
        }
    }

    /**
     * Joins only the non-zero parts of the scheduled span. For example, 1 day, 0 hours and 30
     * minutes gives the count 1 with the DAY string, then 30 with the MINUTES string, and the
     * hours part is skipped.
     */
    private fun formatDuration(startDateStr: String, endDateStr: String): String {
        // If either time is missing, the result is "" and dateFormatter is never called.
        if (startDateStr.isEmpty() || endDateStr.isEmpty())
            return ""
        // The first, second and third parts are read as days, hours and minutes. An all-zero
        // result gives "" because every part is skipped.
        var duration = dateFormatter.getDurationOrZero(startDateStr, endDateStr)
        var days = duration.first
        var hours = duration.second
        var minutes = duration.third
        var formattedDuration = ""

        if (days > 0) {
            // The singular string is used only for exactly 1, and any larger count gets the
            // plural.
            val daysStringValue =
                if (days == 1) stringProvider.get(StringRes.DAY)
                else stringProvider.get(StringRes.DAYS)
            formattedDuration += "$days $daysStringValue"
        }
        if (hours > 0) {
            val hoursStringValue =
                if (hours == 1) stringProvider.get(StringRes.HOUR)
                else stringProvider.get(StringRes.HOURS)
            // Each later part adds its own leading space. When days is 0, the text starts with a
            // space, which the final trim removes.
            formattedDuration += " $hours $hoursStringValue"
        }
        if (minutes > 0) {
            // Minutes always use the MINUTES string, even for a count of 1.
            formattedDuration += " $minutes ${stringProvider.get(StringRes.MINUTES)}"
        }
        return formattedDuration.trim()
    }

    /**
     * Any method other than BelviRix, including an empty one, falls back to the card brand icon.
     */
    private fun getPaymentIconRes(method: String, brand: String): Int {
        // An exact, case-sensitive comparison of the method string with the mode's value.
        return if (method == PaymentMode.BELVIRIX.value) {
            DrawableRes.BELVIRIX_ICON
        } else {
            // cardResId receives the brand as given, which is "" when the booking has none.
            cardResId(brand)
        }
    }

    /**
     * The failure description only decides between the two resources for the receipt title. Its
     * text is not inserted into the result.
     */
    private fun getFailedReasonText(failedReason: String): String {
        // isBlank treats a whitespace-only description as missing, so it also gives the
        // unknown-reason text.
        return if (failedReason.isBlank()) {
            stringProvider.get(StringRes.FAILED_REASON_UNKNOWN)
        } else {
            stringProvider.get(StringRes.FAILED_REASON)
        }
    }

    /**
     * Shows the outstanding amount while anything is still owed, and otherwise what was paid. For
     * example, 50.0 paid with 12.5 outstanding shows 12.5, and with 0.0 outstanding it shows 50.0.
     */
    private fun formatAmountDue(): String {
        val amountPaid = bookingDetail?.amountPaid ?: 0.0
        val amountDue = bookingDetail?.outstandingAmount ?: 0.0
        return stringProvider.format(
            StringRes.AMOUNT,
            if (amountDue > 0.0) amountDue else amountPaid
        )
    }

    /**
     * A card or BelviRix method without details gives "". A null or any other method gives "-".
     */
    fun getPaymentLastFour(paymentMethod: PaymentMethod?): String {
        return when (paymentMethod?.method) {
            PaymentMode.CARD.value -> {
                // Inside a matched branch paymentMethod cannot be null, so the safe calls only
                // guard a missing details object.
                paymentMethod?.details?.lastFour ?: ""
            }

            PaymentMode.BELVIRIX.value -> {
                // With ignoreCase set to true, every x and X is removed. For example, "xxxx5678"
                // becomes "5678".
                paymentMethod?.details?.maskedPhoneNo?.replace("x", "", true) ?: ""
            }

            else -> "-"
        }
    }

    /**
     * The save runs asynchronously in viewModelScope, so it may not be finished when construction
     * returns, and it is cancelled with the scope if the ViewModel is cleared first. Being public,
     * it can overwrite the stored flag later.
     */
    fun persistPaymentFailed(paymentFailed: Boolean) {
        viewModelScope.launch {
            preferenceStorage.savePaymentFailed(paymentFailed)
        }
    }

    companion object
}

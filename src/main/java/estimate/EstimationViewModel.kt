/*
 * Turns the booking passed in the fragment arguments into one price model for the estimate screen.
 * The model is computed once at construction and exposed as a read-only state flow. A missing
 * booking yields an empty number and zero amounts.
 */
package estimate

import androidx.lifecycle.SavedStateHandle
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.pricing.MultiDayDiscountMapper
import app.common.StringProvider
import app.transaction.TransactionProxy
import app.receipt.MultiDayDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel
import sg.bravetor.domain.models.booking.BookingDetail
import tripmanagement.TripStringResources

@HiltViewModel
class EstimationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    stringProvider: StringProvider,
    tripManagementProxy: TransactionProxy
) : BaseViewModel() {

    override val uiState: MutableStateFlow<EstimationEvent> = MutableStateFlow(EstimationEvent.Retry)

    /**
     * Must stay declared above _state, because property initializers run top to bottom; otherwise
     * _state and resolveMultiDayDiscount would see null.
     */
    private val bookingDetail =
        savedStateHandle.get<BookingDetail>("estimation_price_booking_detail")

    fun getBookingDetail(): BookingDetail? {
        return bookingDetail
    }

    private val _state =
        MutableStateFlow(
            EstimationPriceUiModel(
                bookingNo = bookingDetail?.bookingNo.orEmpty(),
                platformFee = bookingDetail?.platformFee ?: 0.0,
                priceSummary = ReceiptBookingCompletedUiModel.PriceSummary(
                    totalBooking = stringProvider.format(
                        TripStringResources.amountPaidText, bookingDetail?.amountPaid ?: 0.0
                    ),
                    totalDiscount = bookingDetail?.totalDiscount ?: 0.0
                ),
                hourlyPriceGroup = tripManagementProxy.createHourlyPriceItem(
                    stringProvider, bookingDetail?.hourlyPriceGroup
                ),
                extensionPriceGroup = bookingDetail?.extensionPriceGroup?.map {
                    // Each extension entry, including a null one, goes through the same mapper as
                    // the base hourly group.
                    tripManagementProxy.createHourlyPriceItem(stringProvider, it)
                }.orEmpty(),
                mileageCharge = bookingDetail?.hourlyPriceGroup?.mileagePrice ?: 0.0,
                mileageMultiDayDiscount = resolveMultiDayDiscount()
            )
        )

    /**
     * Picks the multi-day discount from the last extension that has one, falling back to the base
     * hourly group's. For example, hourly A with extensions null, B, C gives C, and hourly A with
     * no discounted extension gives A.
     */
    private fun resolveMultiDayDiscount(): MultiDayDiscountUiModel? {
        var discount = bookingDetail?.hourlyPriceGroup?.multiDayDiscount
        bookingDetail?.extensionPriceGroup?.forEach { d ->
            if (d?.multiDayDiscount != null) discount = d.multiDayDiscount
        }
        return MultiDayDiscountMapper.mapToUiModel(discount)
    }

    val state: StateFlow<EstimationPriceUiModel> = _state

    companion object
}

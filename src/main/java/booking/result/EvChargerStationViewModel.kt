package booking.result

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.remote.api.BookingApi
import app.ui2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sg.bravetor.domain.exception.DataException
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.CpoProvider

/** Enter-station screen: the booking, the operator, the typed station ID and connecting to the charger. */
@HiltViewModel
class EvChargerStationViewModel @Inject constructor(
    private val bookingRepository: BookingApi,
    private val analyticLogger: AnalyticsLogger,
) : BaseViewModel() {
    /** The booking as far as this screen needs it. */
    data class LoadedBooking(val bookingNo: String? = null, val vehicleId: Int? = null)

    override val uiState = MutableStateFlow<BookingDetailResult>(BookingDetailResult.Empty)

    /** True while connecting to the charger. */
    val isConnecting = MutableStateFlow(false)
    val cpoProviderState = MutableStateFlow<CpoProvider?>(null)
    val bookingDetailState = MutableStateFlow(LoadedBooking())

    /** The station ID the user typed. */
    val stationIdState = MutableStateFlow("")

    /** The booking id, as the charging screen is opened with it. */
    var bookingId = 0
        private set

    fun loadBookingDetail(bookingId: Int) {
        this.bookingId = bookingId
        viewModelScope.launch {
            bookingRepository.getBookingDetail(bookingId).fold({}, { b: BookingDetail ->
                bookingDetailState.value = LoadedBooking(b.bookingNo, b.vehicleId)
            })
        }
    }

    fun resetState() {
        uiState.value = BookingDetailResult.Empty
    }

    fun connectCpo(fromQr: Boolean = false) {
        viewModelScope.launch {
            isConnecting.value = true
            uiState.value = BookingDetailResult.Loading
            val result = bookingRepository.connectCpo(
                bookingId, cpoProviderState.value?.cpoNo, stationIdState.value, fromQr, bookingDetailState.value.vehicleId,
            )
            isConnecting.value = false
            uiState.value = result.fold(
                { if (it is DataException.Api) BookingDetailResult.Error(it) else BookingDetailResult.Idle },
                { BookingDetailResult.Retry },
            )
        }
    }

    fun logEvent(event: TrackingEvent, bookingId: String, cpo: String, cofId: String = "") {
        analyticLogger.logUserAction(event, bookingId, cofId, cpo)
    }

    /** The QR scanner's events: this booking and operator. */
    fun trackEvent(event: TrackingEvent) = logEvent(event, bookingDetailState.value.bookingNo.orEmpty(), cpoProviderState.value?.name.orEmpty())
}

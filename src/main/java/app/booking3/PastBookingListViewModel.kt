/*
 * Supplies the past bookings list by building on BookingViewModel with isActive false. Each paged
 * BookingData is mapped into a display-ready BookingInfo, and the result is cached in the view
 * model scope. The view model also holds a load-state flow that starts at Idle and forwards
 * tracking events to the analytics logger.
 */
package app.booking3

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.ErrorMapper
import app.date.format.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import booking.remote.BookingDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

@HiltViewModel
class PastBookingListViewModel @Inject constructor(
    bookingRemote: BookingDataSource,
    errorHelper: ErrorMapper,
    private val analyticLogger: AnalyticsLogger
) : BookingViewModel(bookingRemote, errorHelper, isActive = false) {
    /**
     * Starts at Idle, and nothing here changes it.
     */
    private val loadState = MutableStateFlow<BookingListEvent2>(BookingListEvent2.Idle)
    fun getStateFlow() = loadState

    fun logEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    /**
     * cachedIn keeps loaded pages in the view model scope, so a new collector reuses them.
     */
    val pagingData = pager
        .flow
        .map {
            it.map {
                // Nulls become 0 or empty strings. The name joins make and model and trims, so a
                // missing make leaves only the model. Dates format as day month year, a newline,
                // then 12-hour time.
                BookingInfo(
                    id = it.id ?: 0,
                    vehicleImageUrl = it.vehicleImageUrl ?: "",
                    vehicleName = "${it.vehicleMakeName ?: ""} ${it.vehicleModelName ?: ""}".trim(),
                    plateNumber = it.plateNumber ?: "",
                    startDate = DateUtils().convertZonedDate (
                        it.scheduledStart ?: "",
                        "d MMM yyyy \n" + "hh:mm a"
                    ),
                    endDate = DateUtils().convertZonedDate (
                        it.scheduledEnd ?: "",
                        "d MMM yyyy \n" + "hh:mm a"
                    ),
                    status = it.status.toString()
                ) }
        }
        .cachedIn(viewModelScope)

    companion object
}

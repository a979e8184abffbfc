/*
 * Turns remote bookings into paged card models for a booking detail screen. A Pager with pages of
 * ten loads BookingData from BookingPagingSource, and toBookingUi converts each item before the
 * stream is cached in the view model scope. Each card's dates, duration parts and duration title
 * depend on the scheduled times and on whether the mapped status is ongoing.
 */
package app.booking3

import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.booking.R
import app.common.ErrorMapper
import app.common.StringProvider
import app.date.format.DateUtils
import app.mapper.DomainMapper as BookingMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.util.formatTimeUnit
import booking.remote.BookingDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import sg.bravetor.data.model.response.booking.BookingData
import sg.bravetor.domain.models.booking.BookingStatus

@HiltViewModel
class BookingDetailViewModel @Inject constructor(
    bookingRemote: BookingDataSource,
    errorHelper: ErrorMapper,
    private val bookingMapper: BookingMapper,
    private val analyticLogger: AnalyticsLogger,
    private val stringProvider: StringProvider
) : BookingViewModel(bookingRemote, errorHelper, true) {

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a collector that reattaches gets them
     * instead of reloading from the first page. The private setter means only this class can
     * reassign the stream.
     */
    var bookingFlow: Flow<PagingData<ActiveBookingModel>> = Pager(
        PagingConfig(10)
    ) { BookingPagingSource(bookingRemote, true) }.flow
        .map { pagingData -> pagingData.map { it.toBookingUi() } }
        .cachedIn(viewModelScope)
        private set

    private fun BookingData.toBookingUi(): ActiveBookingModel {
        // Starts with placeholder date and duration fields, which are replaced in a single copy at
        // the end. Null ids become 0 and null strings become empty. The vehicle name is trimmed,
        // so a null make with model "X" gives "X" rather than " X".
        var bookingModel = ActiveBookingModel(
            bookingId = id ?: 0,
            bookingNumber = bookingNo ?: "",
            status = bookingMapper.toBookingStatus(this.status).toString(),
            vehicleImageUrl = vehicleImageUrl ?: "",
            vehicleDisplayName = "${vehicleMakeName ?: ""} ${vehicleModelName ?: ""}".trim(),
            vehiclePlateNumber = plateNumber ?: "",
            startDate = "",
            endDate = "",
            durationTitle = "",
            durationList = listOf(),
            showDurationBorder = false
        )
        val isNotOnGoing = bookingModel.status != BookingStatus.ONGOING.toString()

        var startDate = ""
        var endDate = ""
        var durationList: MutableList<Duration> = mutableListOf<Duration>()
        val scheduledStart = this.scheduledStart?.takeIf { it.isNotEmpty() }
        // The end time is read only when a non-empty start exists. A booking missing either time
        // keeps empty dates and an empty duration list, but still gets a duration title.
        val scheduledEnd = if (scheduledStart != null) this.scheduledEnd?.takeIf { it.isNotEmpty() } else null
        if (scheduledStart != null && scheduledEnd != null) {

            // Bookings that are not ongoing get the span from the scheduled start to the scheduled
            // end. Ongoing bookings instead call getDuration with an empty start and the end time.
            val (days, hours, minutes) = if (isNotOnGoing) DateUtils().getDurationOrZero(scheduledStart, scheduledEnd) else DateUtils().getDuration("", scheduledEnd)
            // The days entry is dropped when zero, while hours and minutes are always listed.
            // For example, 0d 5h 0m gives two entries.
            if (days != 0) {
                durationList.add(Duration(formatTimeUnit(days), stringProvider.get(R.string.booking_duration_days)))
            }
            durationList.add(Duration(formatTimeUnit(hours), stringProvider.get(R.string.booking_duration_hours)))
            durationList.add(Duration(formatTimeUnit(minutes), stringProvider.get(R.string.booking_duration_minutes)))

            startDate = DateUtils().convertZonedDate(scheduledStart, "EEE, d MMM yy\nhh:mma")
            endDate = DateUtils().convertZonedDate(scheduledEnd, "EEE, d MMM yy\nhh:mma")
        }

        // Ongoing bookings switch the title to time remaining and hide the duration border. Every
        // other status keeps the default title with the border shown.
        var durationText = stringProvider.get(R.string.booking_duration)
        var cancellable = true
        if (bookingModel.status == BookingStatus.ONGOING.toString()) {
            durationText = stringProvider.get(R.string.booking_time_remaining)
            cancellable = false
        }

        bookingModel = bookingModel.copy(
            startDate = startDate,
            endDate = endDate,
            durationTitle = durationText,
            durationList = durationList,
            showDurationBorder = cancellable
        )

        return bookingModel
    }

    fun trackEvent(eventName: TrackingEvent) {
        analyticLogger.logUserEvent(eventName)
    }

    companion object
}

/*
 * Drives a screen that extends an existing booking earlier, later, or both. The original dates and
 * the mode come from saved state. Each chosen range is compared with them to pick one of three
 * request variants: first a priced preview through BookingApi, then the real change through
 * BookOrchestrator. Results are published as BookingExtendState values on uiState.
 * fetchAvailability fills a private schedule list that findConflictingSchedule reads, so
 * availability must load before conflict checks mean anything; separate flows carry submit
 * enablement, the submitting flag, the preview summary and a loading flag derived from uiState.
 */
package booking.extend

import app.analytics.AnalyticsLogger
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.common.DateUtils2
import app.common.ErrorMapper
import app.common.StringProvider
import booking.extend.BookingExtendState.AvailabilityLoadedState
import booking.extend.BookingExtendState.ConflictState
import booking.extend.BookingExtendState.DateRangeState
import booking.extend.BookingExtendState.ErrorState
import booking.extend.BookingExtendState.ExtendSuccessState
import booking.extend.BookingExtendState.InitialState
import booking.extend.BookingExtendState.LoadingState
import booking.extend.BookingExtendState.PreAndPostExtendSuccessState
import booking.extend.BookingExtendState.PreExtendSuccessState
import booking.extend.BookingExtendState.PreviewDatesState
import booking.extend.BookingExtendState.PreviewLoadedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.logging.AppLogger
import orchestrator.BookOrchestrator
import app.booking.extend.toExtendSummary
import app.receipt.ExtendConfirmUiModel
import app.remote.api.BookingApi
import sg.bravetor.domain.models.booking.BookingDetail
import sg.bravetor.domain.models.booking.BookingPreAndPostExtendPayload
import sg.bravetor.domain.models.booking.BookingPreviewExtend
import sg.bravetor.domain.models.booking.BookingPreviewPreExtendPayload
import sg.bravetor.domain.models.booking.BookingStatus
import sg.bravetor.domain.models.booking.PostExtendPayload
import sg.bravetor.domain.models.booking.PreExtendPayload
import sg.bravetor.domain.models.booking.PreviewPostExtendPayload
import sg.bravetor.domain.models.booking.ScheduleSourceType
import sg.bravetor.domain.models.booking.StartEndMillis
import app.analytics2.TrackingEvent
import app.ui2.BaseViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class BookingExtendViewModel @Inject constructor(
  private val bookingRepository: BookingApi,
  private val errorHelper: ErrorMapper,
  private val analyticLogger: AnalyticsLogger,
  bookOrchestratorProxy: BookOrchestrator,
  private val stringProvider: StringProvider,
  savedStateHandle: SavedStateHandle
) : BaseViewModel() {
  private val bookOrchestrator = bookOrchestratorProxy
  override val uiState: MutableStateFlow<BookingExtendState> = MutableStateFlow(InitialState)
  /**
   * Other bookings and blackouts on the vehicle, rebuilt by each successful fetchAvailability;
   * while empty, findConflictingSchedule always returns false.
   */
  private val schedules = mutableListOf<StartEndMillis>()

  /**
   * The original booking dates, which the change checks compare against; a missing key leaves an
   * empty string.
   */
  val START_DATE: String = savedStateHandle["START_DATE"] ?: ""
  val END_DATE: String = savedStateHandle["END_DATE"] ?: ""
  /**
   * Defaults to 1 when absent; modes 1 and 2 route setDateRange to a preview request, any other
   * value only formats the dates.
   */
  val CALENDAR_MODE: Int = savedStateHandle["CALENDAR_MODE"] ?: 1
  val VEHICLE_ID: Int = savedStateHandle["VEHICLE_ID"] ?: 0
  val BOOKING_ID: Int = savedStateHandle["BOOKING_ID"] ?: 0
  private val NAVIGATE_TOCAR_DETAIL: Boolean = savedStateHandle["NAVIGATE_TOCAR_DETAIL"] ?: false

  private val _submitEnabled = MutableStateFlow(false)
  val submitEnabled: StateFlow<Boolean> = _submitEnabled

  private val _submittingFlow = MutableStateFlow(value = false)
  val submittingFlow: StateFlow<Boolean> = _submittingFlow

  private val _previewFlow = MutableStateFlow(ExtendConfirmUiModel())
  val previewFlow: StateFlow<ExtendConfirmUiModel> = _previewFlow

  /**
   * Mirrors uiState as a boolean; WhileSubscribed(5000) keeps the mapping alive for five seconds
   * after the last collector leaves.
   */
  val loadingFlow: StateFlow<Boolean> = uiState
    .map { it is LoadingState }
    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = false)


  /**
   * Maps the server preview into the confirm-screen model; without a promo code the discount name
   * is an empty string.
   */
  fun updatePreviewState(bookingPreviewExtend: BookingPreviewExtend) {
    setSubmitting(true)
    val promotion = bookingPreviewExtend.promoCodeDiscount
    _previewFlow.value = bookingPreviewExtend.toExtendSummary(
      stringProvider,
      discountName = promotion?.promoCode ?: ""
    )
  }

  fun previewExtend(
    bookingId: Int,
    startDate: String,
    endDate: String
  ) {
    // If neither date differs from the originals, no branch runs and uiState stays LoadingState.
    setLoading()

    // when selected start & end dates are not matching original dates
    if (isStartChangedOnly(startDate, endDate)) {
      previewPreExtend(
        BookingPreviewPreExtendPayload(
          bookingId,
          START_DATE,
          startDate
        )
      )
    } else if (isEndChangedOnly(startDate, endDate)) {
      previewPostExtend(
        PreviewPostExtendPayload(
          bookingId,
          endDate,
          END_DATE
        )
      )
    } else if (isBothDatesChanged(startDate, endDate)) {
      previewPreAndPostExtend(
        BookingPreAndPostExtendPayload(
          bookingId,
          preExtendStart = startDate,
          postExtendEnd = endDate
        )
      )
    }
  };

  /**
   * Each preview helper folds the API result into ErrorState or PreviewLoadedState, passing that
   * payload's own start and end fields along.
   */
  private fun previewPostExtend(payload: PreviewPostExtendPayload) {
    viewModelScope.launch {
      bookingRepository.previewPostExtend(payload)
        .fold(
          {
            uiState.value = ErrorState(errorHelper.toReport(it))
          },
          {
            uiState.value = PreviewLoadedState(it, payload.postExtendStart, payload.postExtendEnd)
          }
        )
    }
  }

  private fun previewPreExtend(payload: BookingPreviewPreExtendPayload) {
    viewModelScope.launch {
      bookingRepository.previewPreExtend(payload)
        .fold(
          {
            uiState.value = ErrorState(errorHelper.toReport(it))
          },
          {
            uiState.value = PreviewLoadedState(it, payload.preExtendStart, payload.preExtendEnd)
          }
        )
    }
  }

  private fun previewPreAndPostExtend(payload: BookingPreAndPostExtendPayload) {
    viewModelScope.launch {
      bookingRepository.previewPreAndPostExtend(payload)
        .fold(
          {
            uiState.value = ErrorState(errorHelper.toReport(it))
          },
          {
            uiState.value = PreviewLoadedState(it, payload.preExtendStart, payload.postExtendEnd)
          }
        )
    }
  }

  /**
   * The submitting flag is cleared and loading shown before the request starts; as in
   * previewExtend, unchanged dates leave the state at LoadingState.
   */
  fun confirmExtend(
    bookingId: Int,
    startDate: String,
    endDate: String,
  ) {
    trackEvent(TrackingEvent.MP_TAP_EXTEND_CONFIRM)
    setSubmitting(false)
    setLoading()
    if (isStartChangedOnly(startDate, endDate)) {
      // New start goes in as preExtendStart and the original start as preExtendEnd, so the payload
      // covers only the added early period.
      preExtend(bookingId, startDate, START_DATE)
    } else if (isEndChangedOnly(startDate, endDate)) {
      // The original end is passed as the start of the added late period and the new end as its
      // end.
      postExtend(bookingId, END_DATE, endDate)
    } else if (isBothDatesChanged(startDate, endDate)) {
      preAndPostExtend(bookingId, startDate, endDate)
    }
  }

  /**
   * All three checks compare raw strings, so a date in a different text format counts as changed.
   */
  private fun isEndChangedOnly(start: String, end: String) = START_DATE == start && END_DATE != end

  private fun isStartChangedOnly(start: String, end: String) = START_DATE != start && END_DATE == end

  private fun isBothDatesChanged(start: String, end: String) = START_DATE != start && END_DATE != end

  private fun postExtend(
    bookingId: Int,
    start: String,
    end: String
  ) {
    // The three extend helpers share one shape: on success, analytics run for the returned booking
    // before its success state is emitted.
    viewModelScope.launch {
      val result = bookOrchestrator.postExtend(PostExtendPayload(bookingId = bookingId, postExtendEnd = end, postExtendStart = start))
      if (result.isSuccess) {
        // A success carrying a null booking emits nothing, leaving the previous state in place.
        val bookingDetails = result.getOrNull()
        bookingDetails?.let {
          handleBookingStatus(bookingDetails)
          uiState.value = ExtendSuccessState(bookingDetails)
        }
      } else {
        // A failure without an exception is reported as a bare Throwable.
        uiState.value = ErrorState(errorHelper.toReport(result.exceptionOrNull() ?: Throwable()))
      }
    }
  }

  private fun preExtend(
    bookingId: Int,
    start: String,
    end: String
  ) {
    viewModelScope.launch {
      val result = bookOrchestrator.preExtend(PreExtendPayload(bookingId = bookingId, preExtendStart = start, preExtendEnd = end))
      if (result.isSuccess) {
        val bookingDetails = result.getOrNull()
        bookingDetails?.let {
          handleBookingStatus(bookingDetails)
          uiState.value = PreExtendSuccessState(bookingDetail = bookingDetails)
        }
      } else {
        uiState.value = ErrorState(errorHelper.toReport(result.exceptionOrNull() ?: Throwable()))
      }
    }
  }

  private fun preAndPostExtend(
    bookingId: Int,
    start: String,
    end: String
  ) {
    viewModelScope.launch {
      val result = bookOrchestrator.preAndPostExtend(
        BookingPreAndPostExtendPayload(
          bookingId = bookingId,
          preExtendStart = start,
          postExtendEnd = end
        )
      )
      if (result.isSuccess) {
        val bookingDetails = result.getOrNull()
        bookingDetails?.let {
          handleBookingStatus(bookingDetails)
          uiState.value = PreAndPostExtendSuccessState(bookingDetail = bookingDetails)
        }
      } else {
        uiState.value = ErrorState(errorHelper.toReport(result.exceptionOrNull() ?: Throwable()))
      }
    }
  }

  /**
   * Only CONFIRMED and ONGOING statuses reach the logger; every other status is ignored.
   */
  private fun handleBookingStatus(bookingDetails: BookingDetail) {
    when (bookingDetails.status) {
      BookingStatus.CONFIRMED -> {
          analyticLogger.confirmBooking(bookingDetails)
      }
      BookingStatus.ONGOING -> {
          analyticLogger.logBookingCancelled(bookingDetails)
        }
      else -> {}
    }
  }

  private fun addFifteenMinutes(dateInMillis: Long): Long {
    return Calendar.getInstance().apply {
      time = Date(dateInMillis)
      add(Calendar.MINUTE, 15)
    }.timeInMillis
  }

  private fun subtractFifteenMinutes(dateInMillis: Long): Long {
    return Calendar.getInstance().apply {
      time = Date(dateInMillis)
      add(Calendar.MINUTE, -15)
    }.timeInMillis
  }

  /**
   * For BLACK_OUT the last covered millisecond is moved back one second, so a request starting
   * exactly at a blackout's end does not overlap it.
   */
  private fun StartEndMillis.toTimeRange(): LongRange {
    val adjustedEndTime = if (this.sourceType == ScheduleSourceType.BLACK_OUT) {
      this.endTime - 1000 // Subtract 1 second for BLACK_OUT
    } else {
      this.endTime
    }
    return LongRange(
      this.startTime,
      adjustedEndTime
    )
  }

  /**
   * Applies only when the schedule's id is 0: the start checked for overlap moves 3,600,000 ms
   * later and the end 59,999 ms later.
   */
  private fun paddedStart(sourceId: Int, startMillis: Long) = if (sourceId == 0) startMillis + 3_600_000 else startMillis
  private fun paddedEnd(sourceId: Int, endMillis: Long) = if (sourceId == 0) endMillis + 59_999 else endMillis

  /**
   * Reports overlap when the padded start falls inside the schedule, when the padded or raw end
   * falls inside it, or when the request encloses it. Example: schedule 10:00–12:00 with id 5 and
   * padded request 12:00–14:15. The start 12:00 lies within [10:00, 12:00], so it conflicts. As a
   * BLACK_OUT the range ends at 11:59:59, and none of the three checks holds.
   */
  private fun StartEndMillis.overlapsSchedule(startTime: Long, endTime: Long): Boolean {
    val originalRange = this.toTimeRange()
    val newBufferedRangeStart = paddedStart(this.bookingId, startTime)
    val newBufferedRangeEnd = paddedEnd(this.bookingId, endTime)

    val conflictWithOriginalBuffer =
      newBufferedRangeStart <= originalRange.last && originalRange.first <= newBufferedRangeStart

    val conflictWithNewBuffer =
      (newBufferedRangeEnd <= originalRange.last && originalRange.first <= newBufferedRangeEnd) ||
        (endTime <= originalRange.last && originalRange.first <= endTime)

    val originalRangeCompletelyWithinNew = startTime <= originalRange.first && endTime >= originalRange.last

    return conflictWithOriginalBuffer || conflictWithNewBuffer || originalRangeCompletelyWithinNew
  }

  /**
   * Widens the requested range by fifteen minutes on each side, then stops at the first
   * overlapping schedule. It emits ConflictState with "0" for a blackout, or the schedule's id
   * otherwise.
   */
  fun findConflictingSchedule(bookingTime: Pair<Long, Long>): Boolean {
    val bookingStart = subtractFifteenMinutes(bookingTime.first)
    val bookingEnd = addFifteenMinutes(bookingTime.second)
    for (schedule in schedules) {
      if (schedule.overlapsSchedule(bookingStart, bookingEnd)) {
        uiState.value = ConflictState(if (schedule.sourceType == ScheduleSourceType.BLACK_OUT) "0" else schedule.bookingId.toString())
        return true
      }
    }
    return false
  }

  /**
   * True when the current time is more than eight hours past the picked start. Example: start
   * 09:00 and now 18:00 gives 17:00 before 18:00, so true.
   */
  fun isBeyondMinimumNotice(pickedStartDate: String): Boolean {
    val minNotice = Calendar.getInstance()
    val present = Calendar.getInstance()
    minNotice.time = DateUtils2.parseDate(pickedStartDate)
    minNotice.add(Calendar.HOUR, 8)
    return present.time.after(minNotice.time)
  }

  fun trackEvent(eventName: TrackingEvent, properties: Map<String, Any> = emptyMap()) {
    analyticLogger.logUserProperties(eventName, properties)
  }

  /**
   * Outside modes 1 and 2 the strings are parsed as UTC and re-emitted either as Date objects for
   * the vehicle detail route or as formatted strings. An unparseable string throws ParseException
   * out of this method.
   */
  fun setDateRange(startDate: String, endDate: String,includeZone: Boolean = false) {
    if (CALENDAR_MODE == 1 || CALENDAR_MODE == 2) {
      previewExtend(BOOKING_ID, startDate, endDate)
    } else {
      resetState()
      val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
      val zuluFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
      isoFormat.timeZone = TimeZone.getTimeZone("UTC")
      zuluFormat.timeZone = TimeZone.getTimeZone("UTC")

      val start = isoFormat.parse(startDate)
      val end = zuluFormat.parse(endDate)
  
      val startsOn: String = DateUtils2.formatIsoDate(start,includeZone)
      val endsOn: String =  DateUtils2.formatIsoDate(end,includeZone)
      if (NAVIGATE_TOCAR_DETAIL) {
        uiState.value = DateRangeState(VEHICLE_ID, start, end)
      } else {
        uiState.value = PreviewDatesState(startsOn, endsOn)
      }
    }
  }

  fun resetState() { uiState.value = InitialState }
  fun setLoading() { uiState.value = LoadingState }
  fun setSubmitting(flag: Boolean) { _submittingFlow.value = flag }
  fun setDatesUnchanged(unchanged: Boolean) {
    // The submit button is enabled whenever the dates differ from the originals, and it is always
    // enabled in calendar mode 0.
    _submitEnabled.value = (!unchanged || CALENDAR_MODE == 0)
  }

  /**
   * The start timestamp is reduced to a yyyy-MM-dd day before querying that day's availability.
   */
  fun fetchAvailability(vehicleId: Int, bookingId: Int, startDate: String) {
    viewModelScope.launch {
      val currentDate = DateUtils2.reformatDateDefaultLocale(startDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd")
      bookingRepository.getCarAvailability(vehicleId, currentDate)
        .fold(
          {
            // Only the error's message is kept; it is wrapped in a new Throwable before mapping.
            uiState.value = ErrorState(errorHelper.toReport(Throwable(it.message)))
          },
          {
            // The list is cleared only on success, so a failed fetch keeps the previous schedules
            // for conflict checks.
            schedules.clear()
            it.vehicleSchedules?.forEach { schedule ->
              val scheduleStart = DateUtils2.parseDate(schedule?.start)
              val scheduleEnd = DateUtils2.parseDate(schedule?.end)
              // Skips the booking being extended so it never conflicts with itself; a null
              // sourceId is stored as 0, which turns on the padding in paddedStart and paddedEnd.
              if (schedule?.sourceId != bookingId) {
                schedules.add(
                  StartEndMillis(
                    startTime = scheduleStart.time,
                    endTime = scheduleEnd.time,
                    bookingId = schedule?.sourceId ?: 0,
                    sourceType = schedule?.sourceType
                  )
                )
              }
            }
            uiState.value = AvailabilityLoadedState(it)
          }
        )
    }
  }

  /**
   * Turns a Date into its ISO text without zone, then reuses formatTime to render the clock time.
   */
  fun formatDate(date: Date, timeZone: TimeZone = TimeZone.getDefault()): String {
    val dateStr = DateUtils2.formatIsoDate(date, false)
    return formatTime(dateStr, timeZone)
  }

  /**
   * Reads a UTC timestamp and renders hours and minutes in the given zone; for example, 01:30Z in
   * a UTC+8 zone becomes "9:30 AM". On a parse failure or null the error is logged and the input
   * is returned unchanged.
   */
  fun formatTime(dateTime: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    try {
      val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
      format.timeZone = TimeZone.getTimeZone("UTC")
      val parse = format.parse(dateTime)
      val date = parse ?: Date()
      val newFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
      newFormat.setTimeZone(timeZone)
      return newFormat.format(date)
    } catch (e: ParseException) {
      AppLogger.d(e)
    } catch (e: NullPointerException) {
      AppLogger.d(e)
    }
    return dateTime
  }
}

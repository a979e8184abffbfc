/*
 * The picker runs on fragment state that its methods share. startDate and endDate hold the range
 * as strings, and weekDays holds all 21 day views. weekIndex says which week is shown, and
 * selectedDay which day was tapped. onViewCreated must run first: it seeds the range from the view
 * model, creates rangeListener, builds the day views and asks for availability. The view model's
 * answers come back through onEvent. A day tap or a wheel change passes through onDayPicked and
 * onTimePicked into rangeListener. Label7 hands the current range to the view model.
 */
package booking.extend

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.common.DateUtils2
import app.databinding.ScheduleBinding
import app.dialog5.MessageDialog
import app.theme.FdsTheme
import app.viewbinding.viewBinding
import cardetails.BaseViewModelFragment
import cardetails.CarDetailsFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import sg.bravetor.book.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The car's availability over three weeks: a row of days (each showing how much of the day is still
 * free), the start and end of the wanted range (a day from the row, the time from the hour and minute
 * wheels), and submit. Calendar mode 0 picks the dates of a new booking (handed to the date listener,
 * or to the car-details screen when opened from the search); modes 1 and 2 extend booking BOOKING_ID,
 * priced first and confirmed in the extension dialog.
 */
@AndroidEntryPoint(BaseViewModelFragment::class)
class CarAvailabilityFragment : Hilt_CarAvailabilityFragment(R.layout.fragment_car_availability) {

    /**
     * provideViewModel returns this same instance to the base fragment.
     */
    val baseViewModel: BookingExtendViewModel by viewModels()
    val binding: ScheduleBinding by viewBinding(ViewBinder)

    /**
     * These are seeded from the view model in onViewCreated. buildDays, refreshSelection,
     * refreshDateLabels and refreshDuration all parse them through DateUtils2.
     */
    var startDate: String = ""
    var endDate: String = ""
    /**
     * Holds a yyyy-MM-dd day after a tap, or the preview's end date after a preview arrives.
     * refreshHeader uses it only when it is non-empty.
     */
    var expandedDate: String = ""
    var discountName: String = ""

    /** The 21 days shown, three weeks of seven; [weekIndex] is the week in view. */
    val weekDays = mutableListOf<DayInWeekHelper>()
    /**
     * The label5 and label6 guards keep this in the range 0 to 2. Week n is entries 7n to 7n+6;
     * for example, weekIndex 1 shows entries 7 to 13.
     */
    var weekIndex = 0

    /** Whether the day and time wheels edit the end (true) or the start (false) of the range. */
    private var editingEnd = false
    /**
     * This stays null until a day is tapped. While it is null, onTimePicked returns early, so
     * moving the wheels alone leaves the range as it is.
     */
    private var selectedDay: DayInWeekHelper? = null
    private var dateChangeListener: ((String, String) -> Unit)? = null
    /**
     * This is assigned in onViewCreated before any listener that reaches onTimePicked is set, so
     * it is initialised before its first call.
     */
    private lateinit var rangeListener: DateRangeChangeListener

    fun setDateChangeListener(listener: (String, String) -> Unit) {
        dateChangeListener = listener
    }

    override fun provideViewModel() = baseViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startDate = baseViewModel.START_DATE
        endDate = baseViewModel.END_DATE
        // A Ref.BooleanRef lets the listener and this method share one mutable flag. It starts
        // true, and its value at the setDatesUnchanged call goes to the view model.
        val unchanged = Ref.BooleanRef().apply { element = true }
        rangeListener = DateRangeChangeListener(
            this, unchanged,
            DateUtils2.formatDefaultZone(startDate, "dd MM yy hh:mm"),
            DateUtils2.formatDefaultZone(endDate, "dd MM yy hh:mm")
        )
        baseViewModel.setDatesUnchanged(unchanged.element)

        binding.imageView.setOnClickListener { BackNavigationAction(this).invoke() }
        binding.label2.setOnClickListener { editingEnd = false; refreshSelection() }
        binding.label3.setOnClickListener { editingEnd = true; refreshSelection() }
        // The two arrows step between the three weeks and ignore taps past either end.
        binding.label5.setOnClickListener { if (weekIndex > 0) { weekIndex--; refreshWeek() } }
        binding.label6.setOnClickListener { if (weekIndex < 2) { weekIndex++; refreshWeek() } }
        // Sends the current range to the view model. The result comes back through onEvent.
        binding.label7.setOnClickListener { baseViewModel.setDateRange(startDate, endDate) }
        // A wheel change rebuilds the end being edited, but only once a day has been picked.
        binding.hourPicker.setOnHourChangedListener { _, _ -> onTimePicked() }
        binding.minutePicker.setOnMinuteChangedListener { _, _ -> onTimePicked() }

        binding.composeView.setContent {
            FdsTheme {
                BookingScaffold(
                    baseViewModel.submittingFlow.collectAsState(),
                    baseViewModel.previewFlow.collectAsState(),
                    this
                )
            }
        }

        // repeatOnLifecycle starts EnabledObserver each time the view reaches STARTED and cancels
        // it when the view drops below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EnabledObserver(this@CarAvailabilityFragment).run()
            }
        }
        // weekDays belongs to the fragment and outlives its view, so it is cleared first. Without
        // this, a recreated view would append a second set of 21 days.
        weekDays.clear()
        weekDays.addAll(buildDays())
        // Only the seven days of the week in view are passed on, starting at entry weekIndex × 7.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadDaysCoroutine(this@CarAvailabilityFragment, weekDays.drop(weekIndex * 7).take(7)).run()
        }
        baseViewModel.fetchAvailability(baseViewModel.VEHICLE_ID, baseViewModel.BOOKING_ID, startDate)
        refreshDateLabels()
        refreshDuration()
    }

    override fun onEvent(event: Any) {
        // Availability days are matched to day views by plain string equality, so both sides must
        // use the same yyyy-MM-dd form. Days outside the 21 shown are skipped, and a missing
        // percentLeft shows as 0.
        when (event) {
            is BookingExtendState.AvailabilityLoadedState -> {
                // Each day shows the share of its hours still free.
                event.availability.dayAvailabilities?.forEach { day ->
                    weekDays.find { it.fullDate == day.date }?.viewBinding?.progressBar?.progress = day.percentLeft ?: 0
                }
            }
            is BookingExtendState.PreviewLoadedState -> {
                expandedDate = event.endDate
                baseViewModel.updatePreviewState(event.preview)
            }
            is BookingExtendState.PreviewDatesState -> {
                // The listener gets the picked dates before SubmitAction runs.
                dateChangeListener?.invoke(event.startDate, event.endDate)
                SubmitAction(this).invoke()
            }
            is BookingExtendState.DateRangeState -> navigator().replaceFragment(
                CarDetailsFragment.FACTORY.newInstance(
                    event.vehicleId,
                    DateUtils2.formatIsoDate(event.startDate, true),
                    DateUtils2.formatIsoDate(event.endDate, true)
                )
            )
            is BookingExtendState.ConflictState -> MessageDialog.show(
                requireActivity(),
                getString(R.string.availability_conflict_title),
                if (event.bookingId == "0") getString(R.string.availability_conflict_blackout)
                else getString(R.string.availability_conflict_booking, event.bookingId)
            )
            is BookingExtendState.ErrorState -> MessageDialog.show(requireActivity(), event.error.title, event.error.message)
            is BookingExtendState.ExtendSuccessState,
            is BookingExtendState.PreExtendSuccessState,
            is BookingExtendState.PreAndPostExtendSuccessState -> {
                // All three extend successes hand the listener the fragment's own range, not the
                // returned booking detail, and then close the screen.
                dateChangeListener?.invoke(startDate, endDate)
                navigator().popCurrent()
            }
            else -> Unit
        }
    }

    /** 21 days from the Monday of the start date's week, each in its own day view. */
    private fun buildDays(): List<DayInWeekHelper> {
        // Moves the calendar to the Monday of the start date's week, with weeks taken as starting
        // on Monday, so the row always begins on a Monday.
        val calendar = Calendar.getInstance().apply {
            time = DateUtils2.parseDate(startDate)
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        }
        // Each day view is inflated once here and reused whenever the week changes.
        return (0 until 21).map {
            // fullDate is the yyyy-MM-dd key that onEvent, updateTitle and onTimePicked all rely
            // on.
            val day = DayInWeekHelper(app.databinding.LoadingViewBinding.inflate(layoutInflater), dayFormat.format(calendar.time))
            day.viewBinding.titleText.text = SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.time)
            day.viewBinding.subtitleText.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            // With a maximum of 100, percentLeft reads as a percentage; for example, 25 fills a
            // quarter of the bar.
            day.viewBinding.progressBar.max = 100
            day.viewBinding.root.setOnClickListener { _ -> onDayPicked(day) }
            // The calendar advances only after the view is built, so the first entry is the Monday
            // itself.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            day
        }
    }

    fun resetWeekView() {
        // The day views are reused, and Android throws if a view that already has a parent is
        // added again, so the section is emptied first.
        binding.firstSection.removeAllViews()
    }

    fun resetDayItems() {
        // The divider marks the selected day. Here every divider is hidden.
        weekDays.forEach { it.viewBinding.dividerView.visibility = View.INVISIBLE }
    }

    fun addWeekItems(days: List<DayInWeekHelper>) {
        days.forEach { binding.firstSection.addView(it.viewBinding.root) }
    }

    fun setSelectedDay(date: String, dayItem: DayInWeekHelper) {
        selectedDay = dayItem
        expandedDate = date
    }

    /** Shows the seven days of the week in view. */
    fun refreshWeek() {
        resetWeekView()
        addWeekItems(weekDays.drop(weekIndex * 7).take(7))
        // The title follows the month of the week's first day, its Monday.
        weekDays.getOrNull(weekIndex * 7)?.let { updateTitle(it.fullDate) }
    }

    fun refreshSelection() {
        weekDays.forEach { it.viewBinding.dividerView.visibility = if (it == selectedDay) View.VISIBLE else View.INVISIBLE }
        // The wheels are preset from whichever end is being edited. For example, editing an end of
        // 18:45 sets hour 18 and minute 45.
        val edited = if (editingEnd) endDate else startDate
        val calendar = Calendar.getInstance().apply { time = DateUtils2.parseDate(edited) }
        binding.hourPicker.setDefault(calendar.get(Calendar.HOUR_OF_DAY).toString())
        binding.minutePicker.setDefault(calendar.get(Calendar.MINUTE).toString())
        binding.label2.isSelected = !editingEnd
        binding.label3.isSelected = editingEnd
    }

    fun refreshHeader() {
        expandedDate.takeIf { it.isNotEmpty() }?.let { updateTitle(it) }
    }

    fun refreshDateLabels() {
        binding.label2.text = DateUtils2.formatDefaultZone(startDate, "EEE, dd MMM, hh:mm a")
        binding.label3.text = DateUtils2.formatDefaultZone(endDate, "EEE, dd MMM, hh:mm a")
    }

    /** The range's length as days, hours and minutes. */
    fun refreshDuration() {
        // The millisecond gap is turned into whole minutes and then split by 1440 and 60. For
        // example, 1590 minutes gives 1 day, 2 hours and 30 minutes.
        val minutes = (DateUtils2.parseDate(endDate).time - DateUtils2.parseDate(startDate).time) / 60_000
        binding.label4.text = getString(R.string.availability_duration, minutes / 1440, minutes % 1440 / 60, minutes % 60)
    }

    fun updateTitle(date: String) {
        // A date that fails to parse leaves the title unchanged.
        dayFormat.parse(date)?.let { binding.label1.text = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(it) }
    }

    private fun onDayPicked(day: DayInWeekHelper) {
        // The day is stored, the wheels are preset from the edited end, and then onTimePicked
        // builds the new end from them. For example, editing a start of 09:30 and tapping
        // Wednesday gives a start of Wednesday 09:30.
        setSelectedDay(day.fullDate, day)
        refreshSelection()
        onTimePicked()
    }

    /** The picked day and the wheels' time become the start or the end of the range. */
    private fun onTimePicked() {
        val day = selectedDay ?: return
        val calendar = Calendar.getInstance().apply {
            // A fullDate that cannot be parsed falls back to today's date.
            time = dayFormat.parse(day.fullDate) ?: Date()
            set(Calendar.HOUR_OF_DAY, binding.hourPicker.currentHour)
            set(Calendar.MINUTE, binding.minutePicker.currentMinute)
        }
        val picked = DateUtils2.formatIsoDate(calendar.time, true)
        // Only the end being edited is replaced, and the other end is passed on unchanged.
        if (editingEnd) rangeListener(startDate, picked) else rangeListener(picked, endDate)
    }

    companion object {
        /**
         * Locale.US keeps the digits in ASCII, and the default time zone matches the Calendar
         * instances, so the day keys built and parsed here agree.
         */
        private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getDefault() }

        /**
         * [calendarMode] 0 picks new dates, 1 and 2 extend [bookingId]; [navigateToCarDetail] sends
         * the picked dates of mode 0 on to the car-details screen.
         */
        fun newInstance(
            vehicleId: Int,
            startDate: String,
            endDate: String,
            bookingNo: String,
            calendarMode: Int,
            bookingId: Int,
            navigateToCarDetail: Boolean,
            discountName: String = ""
        ) = CarAvailabilityFragment().apply {
            // These values become the fragment's arguments. discountName is set on the field
            // instead of in the bundle.
            arguments = bundleOf(
                "VEHICLE_ID" to vehicleId,
                "START_DATE" to startDate,
                "END_DATE" to endDate,
                "BOOKING_NO" to bookingNo,
                "CALENDAR_MODE" to calendarMode,
                "BOOKING_ID" to bookingId,
                "NAVIGATE_TOCAR_DETAIL" to navigateToCarDetail
            )
            this.discountName = discountName
        }
    }
}

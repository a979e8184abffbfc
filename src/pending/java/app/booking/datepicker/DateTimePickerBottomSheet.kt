/*
 * A bottom sheet where the user picks a start date-time and a duration split across day, hour and
 * minute pickers, and the sheet keeps the view model's start and end values in step with them.
 * Every picker listener does the same steps: take startDate, add the three picker values with
 * Calendar, then write the end both as an ISO string and as a Date. The hour and minute listeners
 * also raise durations of one hour or less to one hour, and all three listeners reset durations
 * above maxDuration. On confirm, the pickers are read again, an analytics event is logged, and the
 * listener gets the start and end strings before the sheet is dismissed.
 */
package app.booking.datepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import app.R
import app.analytics2.TrackingEvent
import app.common.DateUtils
import app.common.DateUtils2
import app.common.runIfAttached
import app.databinding.DatePickerSheetBinding
import app.logging.AppLogger
import app.theme.FdsTheme
import app.time.DateProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Bottom sheet for picking a start date/time and a duration (days, hours, minutes).
 */
class DateTimePickerBottomSheet : BaseBottomSheet<DateTimePickerViewModel, DateTimePickerState>() {

  /**
   * Scoped to this fragment and returned through the viewModel override, so the base class and the
   * Compose dialog share one instance.
   */
  private val stateViewModel: DateTimePickerViewModel by viewModels()

  private lateinit var binding: DatePickerSheetBinding
  /**
   * Stays null until setupViews runs; every end-time calculation adds the picker values to this
   * date.
   */
  private var startDate: Date? = null
  /**
   * Set to 1.0 in setupViews before restorePickers, so the first display shows one hour.
   */
  private var durationHours: Double = 0.0

  private var onConfirmListener: ((String, String) -> Unit)? = null
  /**
   * Compared against the value DateUtils2.toHours returns for the three pickers.
   */
  private var maxDuration = 120

  fun setOnConfirmListener(listener: ((String, String) -> Unit)?) {
    onConfirmListener = listener
  }

  override val viewModel: DateTimePickerViewModel
    get() = stateViewModel

  override fun onEvent(event: DateTimePickerState) {}

  // Resets the duration pickers when the selected duration exceeds maxDuration.
  private fun clampEndTime() {
    // The duration comes from the picker values, not from the stored end date.
    val diff = DateUtils2.toHours(
      binding.dayPicker.currentDay.toString(),
      binding.hourPicker.currentHour.toString(),
      binding.minutePicker.currentMinute.toString()
    )

    if (diff > maxDuration) {
      // The hour and minute pickers are zeroed first, so the end date below is start plus whole
      // days only.
      binding.hourPicker.setDefault("0")
      binding.minutePicker.setDefault("0")

      val calendar: Calendar = Calendar.getInstance()
      calendar.time = startDate
      calendar.add(Calendar.DATE, binding.dayPicker.currentDay)
      calendar.add(Calendar.HOUR, binding.hourPicker.currentHour)
      calendar.add(Calendar.MINUTE, binding.minutePicker.currentMinute)

      viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
      // This runs after the end date was computed, so the stored end still uses the day value from
      // before the reset.
      binding.dayPicker.setSelectedDay(6)
      viewModel.updateEndDateTime(calendar.time)
    }
  }

  // Raises the duration to one hour when the selected duration is one hour or less.
  private fun adjustEndMinimum() {
    val diff = DateUtils2.toHours(
      binding.dayPicker.currentDay.toString(),
      binding.hourPicker.currentHour.toString(),
      binding.minutePicker.currentMinute.toString()
    )

    // An exact 1.0 also matches. For example, 0 days 0 h 45 min gives 0.75 and is rewritten to 1 h
    // 0 min, keeping the day picker's value.
    if (diff <= 1.0) {
      binding.hourPicker.setDefault("1")
      binding.minutePicker.setDefault("0")

      val calendar: Calendar = Calendar.getInstance()
      calendar.time = startDate
      calendar.add(Calendar.DATE, binding.dayPicker.currentDay)
      calendar.add(Calendar.HOUR, binding.hourPicker.currentHour)
      calendar.add(Calendar.MINUTE, binding.minutePicker.currentMinute)

      viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
      viewModel.updateEndDateTime(calendar.time)
    }
  }

  private fun setupViews() {
    val parent = binding.root.parent as View
    val behavior = BottomSheetBehavior.from(parent)
    behavior.V0(true)
    behavior.J0(false);
    behavior.W0(BottomSheetBehavior.STATE_EXPANDED)
    applyTypeface()
    val toActualTime = DateProvider()

    // A stored start string is first converted with the UTC-style pattern, then shown in the
    // picker and parsed. Otherwise the current time is used.
    startDate = if (!viewModel.startDate.isBlank()) {
      val defaultStartDate = DateUtils2.formatDefaultZone(viewModel.startDate, "yyyy-MM-dd'T'HH:mm:ss'Z'")
      applyDefaultStartDate(defaultStartDate)
      DateUtils2.parseDate(defaultStartDate)
    } else {
      toActualTime.now()
    }

    // Dates before the current moment cannot be picked.
    binding.dateTimePicker.setMinDate(toActualTime.now())
    // This runs after applyDefaultStartDate, so the picker finally shows startDate.
    binding.dateTimePicker.setDefaultDate(startDate)
    binding.minutePicker.setStepSizeMinutes(15)
    startDate?.let { viewModel.updateStartDateTime(it) }
    durationHours = 1.0
    val endDateObject = DateUtils2.addHours(startDate, 1.0)
    viewModel.updateEndDateTime(endDateObject)

    binding.dateTimePicker.setDayFormatter(SimpleDateFormat("EEE, d MMM", Locale.getDefault()))
    // When the start changes, the current duration pickers are kept and the end is moved by the
    // same offset.
    binding.dateTimePicker.j { _, date ->
      runIfAttached {
        this.startDate = date
        this.viewModel.updateStartDateTime(date)
        val calendar = Calendar.getInstance()
        calendar.time = date
        this.viewModel.setStartDate(DateUtils2.formatIsoDate(calendar.time, true))
        calendar.add(Calendar.DATE, this.binding.dayPicker.currentDay)
        calendar.add(Calendar.HOUR, this.binding.hourPicker.currentHour)
        calendar.add(Calendar.MINUTE, this.binding.minutePicker.currentMinute)
        this.viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
        this.viewModel.updateEndDateTime(calendar.time)
      }
    }

    // This must follow the assignment of durationHours, because that value decides what the
    // pickers show.
    restorePickers()

    binding.dayPicker.setOnItemSelectedListener { _, _, _ ->
      val calendar: Calendar = Calendar.getInstance()
      calendar.time = startDate
      calendar.add(Calendar.DATE, binding.dayPicker.currentDay)
      calendar.add(Calendar.HOUR, binding.hourPicker.currentHour)
      calendar.add(Calendar.MINUTE, binding.minutePicker.currentMinute)
      viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
      viewModel.updateEndDateTime(calendar.time)
      // The end is stored first and then clamped, so an out-of-range day choice is briefly saved
      // before it is reset.
      clampEndTime()
      AppLogger.log("endDate after day change ${viewModel.endDate}")
    }

    binding.hourPicker.P { picker, scrollState ->
      val calendar: Calendar = Calendar.getInstance()
      calendar.time = startDate
      calendar.add(Calendar.DATE, binding.dayPicker.currentDay)
      calendar.add(Calendar.HOUR, binding.hourPicker.currentHour)
      calendar.add(Calendar.MINUTE, binding.minutePicker.currentMinute)
      viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
      viewModel.updateEndDateTime(calendar.time)
      // The minimum rule runs before the maximum rule, so the clamp checks the duration after it
      // was raised.
      adjustEndMinimum()
      clampEndTime()
      AppLogger.log("endDate after hour change ${viewModel.endDate}")
    }

    binding.minutePicker.R { picker, scrollState ->
      val calendar: Calendar = Calendar.getInstance()
      calendar.time = startDate
      calendar.add(Calendar.DATE, binding.dayPicker.currentDay)
      calendar.add(Calendar.HOUR, binding.hourPicker.currentHour)
      calendar.add(Calendar.MINUTE, binding.minutePicker.currentMinute)
      viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
      viewModel.updateEndDateTime(calendar.time)
      adjustEndMinimum()
      clampEndTime()
      AppLogger.log("endDate after hour change ${viewModel.endDate}")
    }

    binding.confirmButton.setOnClickListener {
      // startDate is re-read from the picker before the strings are logged and passed on, so a
      // stale value is not sent.
      readPickersIntoState()
      publishSelection()
      onConfirmListener?.invoke(viewModel.startDate, viewModel.endDate)
      dismiss()
    }
  }

  private fun publishSelection() {
    // Milliseconds are divided by 3,600,000 to give hours as a float. For example, 5,400,000 ms
    // gives 1.5.
    val durationMs = DateUtils.millisBetween(viewModel.startDate, viewModel.endDate)
    val props = mapOf(
      TrackingEvent.MP_START_TIME_PROPERTY.label to viewModel.startDate,
      TrackingEvent.MP_DURATION_PROPERTY.label to (durationMs / (60 * 60 * 1000.0f))
    )
    viewModel.logEvent(TrackingEvent.MP_TAP_SET_SELECTION, props)
  }

  private fun restorePickers() {
    // Example: 26.5 hours gives days 1, residual hours 2, minutes 30, and day item 2. The initial
    // 1.0 gives day item 1, hour 1, minute 0.
    if (durationHours > 0.0) {
      val days = (durationHours / 24).toInt()
      val residualHours = (durationHours % 24).toInt()
      val minutes = ((durationHours - (durationHours.toInt())) * 60).toInt()
      binding.dayPicker.setSelectedDay(days + 1)
      binding.hourPicker.setDefault(residualHours.toString())
      binding.minutePicker.setDefault(minutes.toString())
    } else {
      binding.dayPicker.setSelectedDay(0)
      binding.hourPicker.setDefault("1")
      binding.minutePicker.setDefault("0")
    }
  }

  private fun applyDefaultStartDate(defaultDate: String) {
    val defaultStartDate = defaultDate.isBlank().not()
    if (defaultStartDate) {
      val parsedDefaultDate = DateUtils.parseStartTime(defaultDate)
      binding.dateTimePicker.setDefaultDate(parsedDefaultDate)
    } else {
      val calendar = Calendar.getInstance()
      // Calendar.HOUR is the 12-hour field, so the hour + 1 below also uses that field.
      val hour = calendar.get(Calendar.HOUR)
      val minute = calendar.get(Calendar.MINUTE)

      //Round off latest minutes to next quarter
      when {
        minute in 1..14 -> {
          calendar[Calendar.MINUTE] = 15
          binding.dateTimePicker.setDefaultDate(calendar.time)
        }

        minute in 16..29 -> {
          calendar[Calendar.MINUTE] = 30
          binding.dateTimePicker.setDefaultDate(calendar.time)
        }

        minute in 31..44 -> {
          calendar[Calendar.MINUTE] = 45
          binding.dateTimePicker.setDefaultDate(calendar.time)
        }

        minute in 46..59 -> {
          // For example, 10:50 becomes 11:00.
          calendar[Calendar.HOUR] = hour + 1
          calendar[Calendar.MINUTE] = 0
          binding.dateTimePicker.setDefaultDate(calendar.time)
        }

        else -> {
          binding.dateTimePicker.setDefaultDate(DateUtils2.roundedNow())
        }
      }
    }
  }

  private fun readPickersIntoState() {
    // The end is computed from the picker's date and the current duration values, not from
    // viewModel.updateEndDateTime.
    startDate = binding.dateTimePicker.getDate()
    viewModel.setStartDate(DateUtils2.formatIsoDate(startDate, true))
    val calendar: Calendar = Calendar.getInstance()
    calendar.time = startDate
    calendar.add(Calendar.DATE, binding.dayPicker.currentDay)
    calendar.add(Calendar.HOUR, binding.hourPicker.currentHour)
    calendar.add(Calendar.MINUTE, binding.minutePicker.currentMinute)
    viewModel.setEndDate(DateUtils2.formatIsoDate(calendar.time, true))
  }

  fun applyTypeface() {
    val typeface = ResourcesCompat.i(requireContext(), R.font.picker_font)
    binding.dayPicker.setTypeface(typeface);
    binding.hourPicker.setTypeface(typeface);
    binding.minutePicker.setTypeface(typeface);
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // binding is assigned here, so setupViews and applyTypeface can only run after onCreateView.
    binding = DatePickerSheetBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The pickers are configured before the Compose dialog is attached.
    setupViews()
    requireBinding(binding)
    viewModel.logEvent(TrackingEvent.MP_SCREEN_CHANGE_SELECTION_SELECTION)
    // The Compose dialog is given the same view model the pickers update, and closing it dismisses
    // the sheet.
    binding.composeView.setContent {
      FdsTheme {
        DateTimePickerDialog(
          viewModel = viewModel,
          onCloseClick = { dismiss() },
        )
      }
    }
  }

  companion object {
    val tag = DateTimePickerBottomSheet::class.java.simpleName

    /**
     * The two strings are stored in the arguments Bundle under the keys written below.
     */
    fun newInstance(startDate: String, endDate: String) =
      DateTimePickerBottomSheet().apply {
        arguments = Bundle().apply {
          putString("START_DATE", startDate)
          putString(" END_DATE", endDate)
        }
      }
  }
}

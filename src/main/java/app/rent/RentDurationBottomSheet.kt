/*
 * Shows a bottom sheet where the user picks an end time as day, hour and minute offsets from a
 * start time, shows the resulting date, and returns the total hours and an ISO date string to a
 * listener. newInstance puts the start time, the extend flag and any earlier duration into the
 * arguments, and onCreate reads them back. onViewCreated then sets up the pickers and buttons.
 * Every picker change rebuilds the date from startDate plus all three picker values, then enforces
 * the minimum and maximum duration. Confirm hands back the result only when the total is within
 * maxDuration; otherwise it shows a warning and keeps the sheet open.
 */
package app.rent

import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.carpark.state.DrawableResourceIds
import app.carpark.state.FontResources
import app.carpark.state.StringRes
import app.common.DateUtils2
import app.dialog5.MessageDialog
import app.logging.Logger2
import app.ui.binding.WheelPickerDialogBinding

class RentDurationBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    private lateinit var binding: WheelPickerDialogBinding

    private var isExtend = false

    /**
     * Stays null until setOnDateChangedListener is called; confirm invokes it with a safe call, so
     * without a listener the sheet just dismisses.
     */
    private var dateChangedListener: ((duration: Double, dateAndTimePickForApi: String) -> Unit)? = null

    fun setOnDateChangedListener(onDateChanged: (duration: Double, dateAndTimePickForApi: String) -> Unit) {
        dateChangedListener = onDateChanged
    }

    private var initialDateTime: String? = null

    private var selectedHour = "0"
    private var selectedMinute = "0"
    private var selectedDay = "0"
    /**
     * ISO form of the chosen end date, sent to the listener; every picker change, clamp step and
     * confirm rewrites it.
     */
    private var serverDateString = ""
    private var duration = 0.0
    /**
     * Upper bound in hours, compared with the DateUtils2.toHours total; going over it triggers
     * clampDuration and blocks confirm.
     */
    private var maxDuration = 120
    /**
     * Base for every date calculation; setupPickers sets it before the picker listeners are
     * registered.
     */
    private var startDate : java.util.Date? = null

    companion object {
        private val TAG = RentDurationBottomSheet::class.java.simpleName
        
        /**
         * A null isExtend is stored as false; the bundle keys must match the ones onCreate reads.
         */
        fun newInstance(duration: Double, dateAndTime: String?, isExtend: Boolean? = false): RentDurationBottomSheet {
            return RentDurationBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("extra-date-and-time", dateAndTime)
                    putBoolean("extra_is_extend", isExtend ?: false)
                    putDouble("extra-duration", duration)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // With no arguments the defaults stay: no start time (so the rounded current time is
        // used), not extending, and duration 0.0.
        arguments?.let {
            initialDateTime = it.getString("extra-date-and-time")
            isExtend = it.getBoolean("extra_is_extend")
            duration = it.getDouble("extra-duration")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog
        // Once shown, the sheet is forced fully expanded so the pickers are visible without
        // dragging; the !! expects the Material design_bottom_sheet container to be present.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as com.google.android.material.bottomsheet.BottomSheetDialog)
                .findViewById<android.widget.FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet)
            behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // binding is lateinit, so any method touching it before this line throws
        // UninitializedPropertyAccessException.
        binding = WheelPickerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        
        // setupPickers must run first because it sets startDate, which the confirm handler in
        // setupButtons reads.
        setupPickers()
        setupButtons()
        
        checkBinding(binding)
    }

    private fun setupPickers() {
        // A null or empty start string falls back to DateUtils2.roundedNow(); otherwise the string
        // is parsed.
        startDate = if (initialDateTime.isNullOrEmpty()) {
            DateUtils2.roundedNow()
        } else {
            DateUtils2.parseDate(initialDateTime!!)
        }

        val calendar = java.util.Calendar.getInstance()
        calendar.time = startDate

        // The first subtitle shows start plus 15 minutes when extending, or plus one hour
        // otherwise, matching the non-duration defaults in applyDuration; e.g. start 10:00, not
        // extending, shows 11:00.
        if (isExtend) {
            calendar.add(java.util.Calendar.MINUTE, 15)
        } else {
            calendar.add(java.util.Calendar.HOUR, 1)
        }

        val date = calendar.time
        serverDateString = DateUtils2.formatIsoDate(date, false)
        binding.subtitleText.text = formatDate(date ?: java.util.Date())

        // Minutes move in 15-minute steps, which fits the 0.25-hour extend minimum.
        binding.minutePicker.setStepSizeMinutes(15)

        applyTypeface()

        // All three listeners compute the same thing: start plus day, hour and minute offsets,
        // e.g. 10:00 with day 1, hour 2, minute 30 gives 12:30 the next day. adjustMinimumDuration
        // runs before clampDuration, so a value raised to the minimum is still checked against the
        // maximum.
        binding.dayPicker.setOnItemSelectedListener { _, _, _ ->
            val cal = java.util.Calendar.getInstance()
            cal.time = startDate
            cal.add(java.util.Calendar.DAY_OF_MONTH, binding.dayPicker.currentDay)
            cal.add(java.util.Calendar.HOUR, binding.hourPicker.currentHour)
            cal.add(java.util.Calendar.MINUTE, binding.minutePicker.currentMinute)

            val selectedDate = cal.time
            serverDateString = DateUtils2.formatIsoDate(selectedDate, false)
            binding.subtitleText.text = formatDate(selectedDate).toString()
            selectedDay = binding.dayPicker.currentDay.toString()

            adjustMinimumDuration()
            clampDuration()
        }

        // Unlike the day and minute listeners, this one also records the hour value it receives.
        binding.hourPicker.setOnHourChangedListener { _, value ->
            val cal = java.util.Calendar.getInstance()
            cal.time = startDate
            cal.add(java.util.Calendar.DAY_OF_MONTH, binding.dayPicker.currentDay)
            cal.add(java.util.Calendar.HOUR, binding.hourPicker.currentHour)
            cal.add(java.util.Calendar.MINUTE, binding.minutePicker.currentMinute)

            val selectedDate = cal.time
            serverDateString = DateUtils2.formatIsoDate(selectedDate, false)
            binding.subtitleText.text = formatDate(selectedDate).toString()
            selectedHour = value.toString()

            adjustMinimumDuration()
            clampDuration()
        }

        binding.minutePicker.setOnMinuteChangedListener { _, _ ->
            val cal = java.util.Calendar.getInstance()
            cal.time = startDate
            cal.add(java.util.Calendar.DAY_OF_MONTH, binding.dayPicker.currentDay)
            cal.add(java.util.Calendar.HOUR, binding.hourPicker.currentHour)
            cal.add(java.util.Calendar.MINUTE, binding.minutePicker.currentMinute)

            val selectedDate = cal.time
            serverDateString = DateUtils2.formatIsoDate(selectedDate, false)
            binding.subtitleText.text = formatDate(selectedDate).toString()

            adjustMinimumDuration()
            clampDuration()
        }

        applyDuration()
    }

    /**
     * If the total goes over maxDuration, hour and minute drop to zero, the date and subtitle are
     * rebuilt, and the day picker is set to 6.
     */
    private fun clampDuration() {
        val days = binding.dayPicker.currentDay
        val hours = binding.hourPicker.currentHour
        val mins = binding.minutePicker.currentMinute
        
        val totalDuration = DateUtils2.toHours(days.toString(), hours.toString(), mins.toString())
        
        if (totalDuration > maxDuration) {
            binding.hourPicker.setDefault("0")
            binding.minutePicker.setDefault("0")
            
            val cal = java.util.Calendar.getInstance().apply {
                time = startDate
                add(java.util.Calendar.DAY_OF_MONTH, binding.dayPicker.currentDay)
                add(java.util.Calendar.HOUR, binding.hourPicker.currentHour)
                add(java.util.Calendar.MINUTE, binding.minutePicker.currentMinute)
            }
            
            val date = cal.time
            serverDateString = DateUtils2.formatIsoDate(date, false)
            binding.subtitleText.text = formatDate(date).toString()
            selectedHour = "0"
            binding.dayPicker.setSelectedDay(6)
        }
    }

    /**
     * The minimum is 0.25 hours when extending and 1 hour otherwise. A total at or below it,
     * equality included, resets the pickers to 0h15m or 1h0m and rebuilds the date.
     */
    private fun adjustMinimumDuration() {
        val minimumDuration = if (isExtend) 0.25 else 1.0
        val days = binding.dayPicker.currentDay
        val hours = binding.hourPicker.currentHour
        val minutes = binding.minutePicker.currentMinute
        
        val totalDuration = DateUtils2.toHours(days.toString(), hours.toString(), minutes.toString())
        
        if (totalDuration <= minimumDuration) {
            if (isExtend) {
                binding.minutePicker.setDefault("15")
            } else {
                binding.hourPicker.setDefault("1")
                binding.minutePicker.setDefault("0")
            }
            
            val cal = java.util.Calendar.getInstance().apply {
                time = startDate
                add(java.util.Calendar.DAY_OF_MONTH, binding.dayPicker.currentDay)
                add(java.util.Calendar.HOUR, binding.hourPicker.currentHour)
                add(java.util.Calendar.MINUTE, binding.minutePicker.currentMinute)
            }
            
            val date = cal.time
            serverDateString = DateUtils2.formatIsoDate(date, false)
            binding.subtitleText.text = formatDate(date).toString()
            selectedHour = if (!isExtend) "1" else "0"
        }
    }

    /**
     * Builds the subtitle from the end_date_label string resource and parses it as legacy HTML. It
     * returns an empty Spanned while the fragment is not visible, and also when any exception is
     * thrown, after logging it.
     */
    private fun formatDate(date: java.util.Date): android.text.Spanned {
        return try {
            if (isVisible) {
                val formattedString = getString(
                    StringRes.end_date_label,
                    when {
                        // Dates that fall on the current day get a "today, " prefix before the
                        // display date.
                        DateUtils2.isToday(date) -> "today, "
                        else -> ""
                    } + DateUtils2.formatDisplayDate(date)
                )
                HtmlCompat.fromHtml(formattedString, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        } catch (e: Exception) {
            Logger2.rootTree.logException(e)
            HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    private fun setupButtons() {
        // Tapping the title closes the sheet without calling the listener.
        binding.titleText.setOnClickListener {
            dismiss()
        }

        // The end date and total are rebuilt from the live picker values, so confirm does not rely
        // on serverDateString set by earlier handlers.
        binding.confirmButton.setOnClickListener {
            val days = binding.dayPicker.currentDay.toString()
            val hours = binding.hourPicker.currentHour.toString()
            val minutes = binding.minutePicker.currentMinute.toString()
            val totalHours = DateUtils2.toHours(days, hours, minutes)

            val cal = java.util.Calendar.getInstance().apply {
                time = startDate
                add(java.util.Calendar.DAY_OF_MONTH, binding.dayPicker.currentDay)
                add(java.util.Calendar.HOUR, binding.hourPicker.currentHour)
                add(java.util.Calendar.MINUTE, binding.minutePicker.currentMinute)
            }

            serverDateString = DateUtils2.formatIsoDate(cal.time, false)
            Logger2.rootTree.verbose("days: $binding.pwD")

            when {
                // A total exactly equal to maxDuration is accepted.
                totalHours <= maxDuration -> {
                    dateChangedListener?.invoke(totalHours, serverDateString)
                    dismiss()
                }
                else -> {
                    // A one-button warning is shown in place of a result; the sheet stays open so
                    // the user can pick a shorter time.
                    val dialog = MessageDialog.Builder()
                        .setTitle(getString(StringRes.title_warning))
                        .setMessage(getString(StringRes.message_duration_exceeds_2))
                        .setIconRes(DrawableResourceIds.dialog_icon)
                        .setPositiveButton(getString(StringRes.action_okay)) {}
                        .setHideNegative()
                        .build()
                    dialog.show(childFragmentManager, "")
                }
            }
        }
    }

    /**
     * Preloads the pickers in one of three cases. When a duration is given, days is whole days
     * plus one, hours is the remainder mod 24, and minutes is the fractional part times 60. For
     * example, 26.5 gives day 2, hour "2", minute "30". Otherwise, extending starts at 0h15m and a
     * new rental starts at 1h0m.
     */
    fun applyDuration() {
        when {
            duration > 0 -> {
                val days = ((duration / 24).toInt() + 1)
                val hours = (duration % 24).toInt().toString()
                val minutes = (((duration - duration.toInt()) * 60).toInt()).toString()

                binding.dayPicker.setSelectedDay(days)
                binding.hourPicker.setDefault(hours)
                binding.minutePicker.setDefault(minutes)
            }
            isExtend -> {
                binding.hourPicker.setDefault("0")
                binding.minutePicker.setDefault("15")
            }
            else -> {
                binding.hourPicker.setDefault("1")
                binding.minutePicker.setDefault("0")
            }
        }
    }

    /**
     * Loads one font and applies it to all three pickers; requireContext throws if the fragment is
     * not attached.
     */
    fun applyTypeface() {
        val face = ResourcesCompat.getFont(requireContext(), FontResources.picker_font)
        binding.dayPicker.setTypeface(face)
        binding.hourPicker.setTypeface(face)
        binding.minutePicker.setTypeface(face)
    }
}

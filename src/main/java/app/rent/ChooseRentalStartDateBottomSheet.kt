/*
 * Shows a bottom-sheet picker for a rental start date and time, fully expanded whenever it opens.
 * newInstance stores an optional preset string in the arguments, and onCreate reads it back.
 * setupViews then either parses that preset or moves the current time up to the next quarter hour
 * as the picker's default. Each date change updates the subtitle and the stored string. Confirm
 * formats the picker's date, hands it to the listener set through setOnDateChangedListener, and
 * then dismisses.
 */
package app.rent

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.carpark.state.StringRes
import app.common.DateUtils2 as DateUtils
import com.github.florent37.singledateandtimepicker.DateHelper
import app.common.runIfAttached
import app.ui.binding.DateTimeDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChooseRentalStartDateBottomSheet : BottomSheetDialogFragment() {
    companion object Factory {
        private const val EXTRA_DATE_AND_TIME = "extra-date-and-time"

        private val TAG = ChooseRentalStartDateBottomSheet::class.java.simpleName

        /**
         * A null preset is stored as is; onCreate turns a missing value into an empty string.
         */
        fun newInstance(dateAndTime: String?) =
            ChooseRentalStartDateBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_DATE_AND_TIME, dateAndTime)
                }
            }
    }

    private lateinit var binding: DateTimeDialogBinding
    /**
     * Blank means there is no preset, so setupViews computes a default from the clock.
     */
    private var dateAndTime = ""

    private var selectedDate: Date? = null

    /**
     * The listener is held only in this field and not in the arguments, so callers must set it on
     * the instance they show.
     */
    private var onDateChanged: ((String) -> Unit)? = null

    fun setOnDateChangedListener(onDateChanged: (String) -> Unit) {
        this.onDateChanged = onDateChanged
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            dateAndTime = it.getString(EXTRA_DATE_AND_TIME) ?: ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Each time the dialog is shown, the sheet is forced fully expanded so the picker is not
        // left half open.
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DateTimeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        setupDatePicker()
        setupViews()

        checkBinding(binding)
    }

    private fun setupDatePicker() {
        val constraints = DateHelper()
        binding.datePicker.minDate = constraints.today()

        // Locale.US keeps month names and AM/PM in English on any device, and hh is the 12-hour
        // clock.
        val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
        binding.subtitleText.text =
            getString(StringRes.todayDateFormat, dateFormat.format(constraints.today()))

        selectedDate = binding.datePicker.date
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog

        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        // The !! throws if the dialog has no design_bottom_sheet view.
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupViews() {
        binding.titleText.setOnClickListener(this::onCancelClick)
        binding.confirmButton.setOnClickListener(this::onConfirmClick)

        binding.datePicker.addOnDateChangedListener(this::onDateSelected)
        if (!dateAndTime.isBlank()) {
            val date = DateUtils.parseStartDate(dateAndTime)
            binding.datePicker.setDefaultDate(date)
        } else {
            // set initial values on datepicker
            val cal = Calendar.getInstance()
            val nowHour = cal.get(Calendar.HOUR)
            val nowMinute = cal.get(Calendar.MINUTE)

            // For example, 10:20 becomes 10:30 and 10:50 becomes 11:00. Minutes 0, 15, 30 and 45
            // fall to the else branch and use DateUtils.roundedNow().
            when (nowMinute) {
                in 1..14 -> {
                    cal.set(Calendar.MINUTE, 15)
                    binding.datePicker.setDefaultDate(cal.time)
                }

                in 16..29 -> {
                    cal.set(Calendar.MINUTE, 30)
                    binding.datePicker.setDefaultDate(cal.time)
                }

                in 31..44 -> {
                    cal.set(Calendar.MINUTE, 45)
                    binding.datePicker.setDefaultDate(cal.time)
                }

                in 46..59 -> {
                    val nextHour = nowHour + 1
                    // Calendar.HOUR is the 12-hour field. At 11:50 PM nextHour is 12, which the
                    // default lenient calendar carries into 12:00 AM of the next day.
                    cal.set(Calendar.HOUR, nextHour)
                    cal.set(Calendar.MINUTE, 0)
                    binding.datePicker.setDefaultDate(cal.time)
                }

                else -> {
                    binding.datePicker.setDefaultDate(DateUtils.roundedNow())
                }
            }
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The picker's current date is read directly, not selectedDate or dateAndTime. If no
        // listener is registered, the sheet just closes.
        onDateChanged?.invoke(DateUtils.formatIsoDate(binding.datePicker.date, false))
        dismiss()
    }

    private fun onDateSelected(dateText: String, date: Date) {
        selectedDate = date
        // Keeping dateAndTime current means a later setupViews on this instance seeds the picker
        // with this date instead of the original argument.
        dateAndTime = DateUtils.formatIsoDate(date, false)
        runIfAttached {
            // Today's dates are wrapped in the todayDateFormat string, matching the subtitle set
            // in setupDatePicker. Other dates show the picker's text unchanged.
            if (DateUtils.isToday(date)) {
                binding.subtitleText.text = getString(StringRes.todayDateFormat, dateText)
            } else {
                binding.subtitleText.text = dateText
            }
        }
    }
}

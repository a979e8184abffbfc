/*
 * Runs a post-trip checklist screen in which two checkboxes must both be ticked before the action
 * button is enabled. Each tick is saved in preferenceStorage under a key that includes the booking
 * id, and is read back when the view is created. newInstance packs booking and vehicle-state
 * values into the arguments, onCreate copies them into fields, and onNextClicked forwards them to
 * GarlaNixFragment as a post-trip report. A link inside the help text starts a report-issue
 * session. Analytics events, tagged with the booking number, are logged for the screen view and
 * for the next tap.
 */
package calmetor

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.binding3.FormRowBinding as FragmentEndBookingChecklistBinding
import app.text.LinkClickableSpan
import app.ui2.NavigatorFragment
import garlanix.GarlaNixFragment
import app.trip.ZendeskSessionProxy as ReportIssueProxy

@AndroidEntryPoint(NavigatorFragment::class)
class CalmeTorChecklistFragment : Hilt_CalmeTorChecklistFragment(reportissue.ui2.R.layout.fragment_end_booking_checklist) {
    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var reportIssueProxy: ReportIssueProxy
    private val binding by viewBinding(FragmentEndBookingChecklistBinding::bind)

    /**
     * These fields are filled from the arguments in onCreate. Without an arguments bundle they
     * keep these defaults: 0, false, empty strings and a null terminalId.
     */
    private var mileage: Int = 0
    private var bookingId: String = ""
    private var ignitionState: Boolean = false
    private var terminalId: String? = null
    private var lightOn: Boolean = false
    private var driverDoorOpen: Boolean = false
    private var passengerDoorOpen: Boolean = false
    private var bookingNo: String = ""

    companion object {

        /**
         * The bundle keys written here must match those read in onCreate. A key that differs
         * silently yields the default value instead of the passed one.
         */
        fun newInstance(
            bookingId: String,
            mileage: Int,
            bookingNo: String,
            terminalId: String,
            ignitionState: Boolean,
            lightOn: Boolean,
            driverDoorOpen: Boolean,
            passengerDoorOpen: Boolean
        ): CalmeTorChecklistFragment {
            return CalmeTorChecklistFragment().apply {
                arguments = Bundle().apply {
                    putString("booking_id", bookingId)
                    putInt("mileage", mileage)
                    putString("booking_no", bookingNo)
                    putString("terminal_id", terminalId)
                    putBoolean("ignition_state", ignitionState)
                    putBoolean("light_is_on", lightOn)
                    putBoolean("driver_door_is_open", driverDoorOpen)
                    putBoolean("passenger_door_is_open", passengerDoorOpen)
                }
            }
        }
    }

    private fun setupBinding(binding: FragmentEndBookingChecklistBinding) {
    }

    private fun bindListeners() {
        // Both checkbox listeners also fire when onViewCreated restores saved states, so they must
        // be bound before that restore runs.
        binding.checkBox.setOnCheckedChangeListener(this::onBelongingChecked)
        binding.checkBox2.setOnCheckedChangeListener(this::onCarOffChecked)
        binding.imageView.setOnClickListener(this::onHelpClicked)
        binding.actionButton.setOnClickListener(this::onNextClicked)
    }

    private fun onBelongingChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateActionButton()
        viewLifecycleOwner.lifecycleScope.launch {
            // Putting bookingId in the key gives each booking its own checklist state. The write
            // runs in the view lifecycle scope, so it is cancelled if the view is destroyed first.
            preferenceStorage.putBoolean(key = "CalmeTorChecklist.checked.user.belonging.$bookingId", isChecked)
        }
    }

    private fun onCarOffChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateActionButton()
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceStorage.putBoolean(key = "CalmeTorChecklist.checked.car.off.$bookingId", isChecked)
        }
    }

    private fun onHelpClicked(view: View) {
        // The help icon pops this fragment off the navigator stack.
        navigator.popFragment()
    }

    private fun onNextClicked(view: View) {
        // The next screen is pushed before the tap is logged.
        submitPostTrip()

        analyticLogger.logUserProperties(
            TrackingEvent.MP_TAP_POSTTRIP_CHECKLIST_NEXT,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNo)
        )
    }

    private fun submitPostTrip() {
        // tripStatus marks the report as the post-trip one and forwards the vehicle state
        // received here.
        navigator.pushFragment(
            GarlaNixFragment.newInstance(
                bookingId = bookingId,
                mileage = mileage,
                tripStatus = "postTrip",
                bookingNum = bookingNo,
                isVehicleOn = ignitionState,
                isLightOn = lightOn,
                isDriverDoorOpen = driverDoorOpen,
                isPassengerDoorOpen = passengerDoorOpen
            )
        )
    }

    private fun updateActionButton() {
        with(binding) {
            // For example, with only checkBox ticked the result is false and the button stays
            // disabled; only both ticked enables it.
            actionButton.isEnabled = checkBox.isChecked && checkBox2.isChecked
        }
    }

    private fun setupLiveChatLink() {
        val linkColor = ContextCompat.getColor(requireContext(), reportissue.ui2.R.color.livechat_link)
        val text = getString(reportissue.ui2.R.string.end_booking_checklist_help)
        val spannable = SpannableString(text)
        val linkText = getString(reportissue.ui2.R.string.generic_livechat)
        // Finds where the live-chat phrase starts inside the full help text; start and end then
        // bound that phrase.
        val start = text.indexOf(linkText)
        val end = start + linkText.length
        // Both spans cover the same range. A click there launches syncReportIssue, and the colour
        // span makes the phrase look like a link.
        spannable.setSpan(LinkClickableSpan(requireContext()) { syncReportIssue() }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.titleText.text = spannable
        // Without LinkMovementMethod the TextView does not pass touches to the clickable span.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun syncReportIssue() {
        viewLifecycleOwner.lifecycleScope.launch {
            reportIssueProxy.initZendeskSession()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string falls back to an empty string, and a missing int or boolean falls back
        // to 0 or false.
        arguments?.let { args ->
            bookingId = args.getString("booking_id") ?: ""
            mileage = args.getInt("mileage")
            ignitionState = args.getBoolean("ignition_state")
            lightOn = args.getBoolean("light_is_on")
            driverDoorOpen = args.getBoolean("driver_door_is_open")
            passengerDoorOpen = args.getBoolean("passenger_door_is_open")
            terminalId = args.getString("terminal_id")
            bookingNo = args.getString("booking_no") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBinding(binding)
        bindListeners()
        setupLiveChatLink()
        analyticLogger.logUserProperties(
            TrackingEvent.MP_SCREEN_POSTTRIP_CHECKLIST,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to bookingNo)
        )

        // Each saved state is read once with first(). If a restored value differs from the current
        // one, setChecked triggers the listeners, which update the button and write the same value
        // back.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.let { binding ->
                binding.checkBox.setChecked(preferenceStorage.observeBoolean("CalmeTorChecklist.checked.user.belonging.$bookingId").first())
                binding.checkBox2.setChecked(preferenceStorage.observeBoolean("CalmeTorChecklist.checked.car.off.$bookingId").first())
            }
        }
    }

}

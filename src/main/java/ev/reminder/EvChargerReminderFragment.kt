/*
 * Shows the EV charger reminder for one booking. It reads the booking id and number from its
 * arguments, logs a screen event, and wires the close button, the charger-selection button, two
 * link texts and the scroll header. setUp runs from onViewCreated before attachBinding, so the
 * view exists before any listener is set. Each link text logs which one was tapped and pushes a
 * FAQ page for a configured web link, while scrolling raises or lowers the map container.
 */
package ev.reminder

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.oblevio.SelectChargerFragment
import app.common2.SpannableHighlighter
import app.model.AppConfig
import databinding.FragmentEvChargerReminderBinding
import app.refueling.EvChargerFaqFragment
import javax.inject.Inject
import refueling.ColorResources
import refueling.LayoutResources
import refueling.StringResources
import app.analytics2.TrackingEvent
import app.ui2.NavigatorFragment
import app.viewbinding.viewBinding

@dagger.hilt.android.AndroidEntryPoint(NavigatorFragment::class)
class EvChargerReminderFragment :
    Hilt_EvChargerReminderFragment(LayoutResources.fragmentEvChargerReminder) {

    companion object {
        /**
         * The keys here must match the ones setUp reads back.
         */
        fun newInstance(bookingId: Int, bookingNum: String) = EvChargerReminderFragment().apply {
            arguments = Bundle().apply {
                putInt("BOOKING_ID", bookingId)
                putString("BOOKING_NUM", bookingNum)
            }
        }
    }

    private val binding by viewBinding(FragmentEvChargerReminderBinding::bind)

    /**
     * Null only when the fragment has no arguments; Bundle.getInt returns 0 for a missing key.
     */
    private var bookingId: Int? = null

    private var bookingNum: String? = null

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    @Inject
    lateinit var featureConfig: AppConfig

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp()
        attachBinding(binding)
    }

    private fun onCloseClick(view: View) {
        navigator.popCurrent()
    }

    private fun onBookingDetailClick(view: View) {
        // A missing id falls back to 0 before it reaches SelectChargerFragment.
        navigator.pushFragment(SelectChargerFragment.newInstance(
            bookingId = bookingId ?: 0
        ))
    }

    private fun onScrollChanged(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Uses the view's current offset: any scroll below the top gives elevation 8 and the
        // elevated background, and returning to 0 restores elevation 4 and transparency.
        if (view.scrollY > 0) {
            binding.mapContainer.elevation = 8F
            binding.mapContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.elevatedBackground))
        } else {
            binding.mapContainer.elevation = 4F
            binding.mapContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        }
    }

    private fun setupInstructions() {
        // The highlight is the whole message, so the entire title is one clickable link.
        val titleText = SpannableHighlighter.highlightSpans(
            message = requireContext().getString(StringResources.instructionWhereToFind),
            highlights = listOf(requireContext().getString(StringResources.instructionWhereToFind)),
            styles = listOf(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    analyticLogger.logUserEvent(TrackingEvent.MP_LEARN_ABOUT_EV_CHARGING_PORT_FAQ)
                    navigator.pushFragment(EvChargerFaqFragment.newInstance(featureConfig.whereToFindEvPortWebLink))
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The super call keeps the default link styling, then the color is replaced
                    // with the link color.
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), ColorResources.linkColor)
                }
            })
        )
        binding.titleText.apply {
            text = titleText
            // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
        }

        val subtitleText = SpannableHighlighter.highlightSpans(
            message = requireContext().getString(StringResources.instructionWatchVideo),
            highlights = listOf(requireContext().getString(StringResources.instructionWatchVideo)),
            styles = listOf(object : ClickableSpan() {
                override fun onClick(p0: View) {
                    analyticLogger.logUserEvent(TrackingEvent.MP_LEARN_ABOUT_EV_CHARGING_VIDEO_FAQ)
                    navigator.pushFragment(EvChargerFaqFragment.newInstance(featureConfig.watchHowToChargeEvWebLink))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), ColorResources.linkColor)
                }
            })
        )
        binding.subtitleText.apply {
            text = subtitleText
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setUp() {
        binding.leftIcon.setOnClickListener(this::onCloseClick)

        bookingId = arguments?.getInt("BOOKING_ID")
        bookingNum = arguments?.getString("BOOKING_NUM")

        // Logged on every setUp, which means each time the view is created, with an empty string
        // when no number was passed.
        analyticLogger.logUserProperties(
            TrackingEvent.MP_SCREEN_EV_CHARGING_ETIQUETTE_FAQ,
            mapOf(TrackingEvent.MP_KEY_BOOKING_NUM.label to (bookingNum ?: ""))
        )

        binding.button.setOnClickListener(this::onBookingDetailClick)

        setupInstructions()

        // Forwards the ScrollView's changes to onScrollChanged, which reads the view's own offset
        // rather than the values passed in.
        binding.scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }
}

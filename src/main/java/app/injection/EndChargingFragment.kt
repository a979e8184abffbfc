/*
 * Shows the end-of-charging summary screen, filled from arguments that only the companion's
 * create() writes into a Bundle. When the view is created it binds the header, illustration and
 * three text fields, then calls bindEndCharging and logs a charging-ended event. Close, Done and
 * the system back press all go through onBackPressed. That method uses the FROM_PAGE argument to
 * choose how to leave.
 */
package app.injection

import app.analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding2.HeaderBinding
import com.bumptech.glide.Glide
import javax.inject.Inject
import app.refuel.RefuelingProxy
import resources.DrawableIds
import resources.LayoutIds
import app.charging2.EvChargerQrScannerFragment
import booking.result.EnterStationFragment
import app.analytics2.TrackingEvent
import app.ui2.BackPressHandler
import app.viewbinding.viewBinding

class EndChargingFragment :
    InjectableFragment(LayoutIds.FRAGMENT_END_CHARGING),
    BackPressHandler {

    @Inject
    lateinit var refuelingProxy: RefuelingProxy

    @Inject
    lateinit var analyticLogger: AnalyticsLogger

    /**
     * The binding is reached through the fragment's view, so it is only used from onViewCreated
     * onward.
     */
    private val binding by viewBinding { HeaderBinding.bind(it) }

    fun bindChargingDetails() {
        binding.badge.closeButton.setImageResource(DrawableIds.CLOSE_ICON)
        binding.badge.titleView.visibility = View.GONE
        Glide.with(this).load(DrawableIds.CHARGING_ILLUSTRATION)
            .into(binding.icon2)

        binding.badge.closeButton.setOnClickListener(::onCloseClicked)
        binding.actionButton.setOnClickListener(::onDoneClicked)

        // A missing argument, or a fragment not made by create(), shows an empty string instead of
        // failing.
        binding.hintText.text = arguments?.getString(BUNDLE_ARG_DURATION) ?: ""
        binding.titleText.text = arguments?.getString(BUNDLE_ARG_CHARGE) ?: ""
        binding.captionText.text = arguments?.getString(BUNDLE_ARG_RANGE) ?: ""
    }

    override fun onBackPressed(): Boolean {
        val prevClassName = arguments?.getString(BUNDLE_ARG_FROM_PAGE) ?: ""
        // Matching is exact: the first branch wants a fully qualified class name, the second the
        // plain text "BookingDetailFragment", so callers of create() must pass one of these forms.
        when (prevClassName) {
            EnterStationFragment::class.java.name, EvChargerQrScannerFragment::class.java.name -> {
                // With POP_BACK_STACK_INCLUSIVE, the entry named "EV_CHARGING_TAG" is removed
                // along with everything above it on the activity's manager.
                requireActivity().supportFragmentManager.popBackStack(
                    "EV_CHARGING_TAG",
                    FragmentManager.POP_BACK_STACK_INCLUSIVE,
                )
            }

            "BookingDetailFragment" -> {
                navigator.popFragment()
            }
        }
        // Returns true for every FROM_PAGE value. An unmatched value leaves the screen in place.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindChargingDetails()
        bindEndCharging(binding)

        analyticLogger.logUserEvent(TrackingEvent.MP_CHARGING_ENDED_SUCCESS)
    }

    private fun onCloseClicked(v: View) {
        onBackPressed()
    }

    private fun onDoneClicked(v: View) {
        onBackPressed()
    }

    companion object EndChargingFactory {
        private const val BUNDLE_ARG_FROM_PAGE = "FROM_PAGE"
        private const val BUNDLE_ARG_DURATION = "DURATION"
        private const val BUNDLE_ARG_CHARGE = "CHARGE"
        private const val BUNDLE_ARG_RANGE = "RANGE"

        /**
         * fromPage must match one of the forms checked in onBackPressed for the screen to close.
         */
        fun create(
            fromPage: String,
            duration: String,
            charge: String,
            range: String,
        ): EndChargingFragment {
            val bundle = Bundle()
            bundle.putString(BUNDLE_ARG_FROM_PAGE, fromPage)
            bundle.putString(BUNDLE_ARG_DURATION, duration)
            bundle.putString(BUNDLE_ARG_CHARGE, charge)
            bundle.putString(BUNDLE_ARG_RANGE, range)
            val fragment = EndChargingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

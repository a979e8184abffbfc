/*
 * Shows the community rules screen. During onCreate it copies the booking id, the entry source and
 * the mileage from its arguments into the ViewModel. Once the view exists, it adjusts the layout
 * for the entry source, wires the taps and logs a screen-view event. Checkbox taps save the skip
 * choice through the ViewModel, and the action button and the fourth icon pop the screen.
 */
package app.trips.communityrules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.trips.R
import app.booking.ui.FormScreenBinding as FragmentCommunityRulesBinding
import app.booking.ui.FormScreenBindingImpl
import app.extensions.setVisible
import app.ui2.NavigatorFragment
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(NavigatorFragment::class)
class CommunityRulesFragment : Hilt_CommunityRulesFragment(R.layout.fragment_community_rules) {
    private val viewModel: CommunityRulesViewModel by viewModels()
    /**
     * Rebuilt on each access from the current view, or a new binding impl is wrapped around it if
     * none exists. requireView throws outside the view lifetime, so use this only from
     * onViewCreated onward.
     */
    private val binding: FragmentCommunityRulesBinding get() = DataBindingUtil.getBinding(requireView()) ?: FormScreenBindingImpl(DataBindingUtil.getDefaultComponent(), requireView())

    companion object Factory {
        fun newInstance(bookingId: String, fromCommunityBtn: Boolean, mileage: Int) = CommunityRulesFragment().apply {
            arguments = Bundle().apply {
                putString("booking_id", bookingId)
                putBoolean("from_community_btn", fromCommunityBtn)
                putInt("mileage", mileage)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("booking_id")?.let { viewModel.bookingId = it }
        // getBoolean and getInt return false and 0 for absent keys, so the null check only covers
        // missing arguments.
        arguments?.getBoolean("from_community_btn")?.let { viewModel.fromCommunityBtn = it }
        arguments?.getInt("mileage")?.let { viewModel.mileage = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateDontShowAgain()
        bindClickListeners()
        BindingUtils.bindRules(binding)

        viewModel.trackEvent(TrackingEvent.MP_SCREEN_COMMUNITY_RULES)

    }

    private fun updateDontShowAgain() {
        // When opened from the community button, the first container is hidden and the action
        // button reads close.
        if (viewModel.fromCommunityBtn) {
            binding.let {
                it.firstContainer.setVisible(false)
                it.actionButton.text = getString(R.string.close)

            }
        }
    }

    private fun bindClickListeners() {
        binding.let {
            it.optionCheckBox.setOnClickListener {
                viewModel.trackEvent(TrackingEvent.MP_TAP_COMMUNITY_RULES_CB)

                // isChecked already holds the toggled state here, so ticking the box yields
                // "true".
                val skipState = if (binding.optionCheckBox.isChecked) "true" else "false"

                viewModel.saveBookingSkipState(skipState)
                // The per-booking key is always written, but the global key only when ticked, so
                // unticking leaves an earlier global "true" in place.
                viewModel.saveCommunityRulesSkip(binding.optionCheckBox.isChecked, skipState)
            }

            it.actionButton.setOnClickListener {
                viewModel.trackEvent(TrackingEvent.MP_TAP_COMMUNITY_RULES_NEXT)

                navigator.popCurrent()
            }

            it.fourthIcon.setOnClickListener {
                navigator.popCurrent()
            }
        }
    }
}

/*
 * Shows the referral screen inside a Compose view and feeds it the view model's profile, referral
 * count and active count as observed state. Copy and share taps each log an analytics event, then
 * launch a coroutine tied to the view's lifecycle. That coroutine fetches an invite from the view
 * model and hands it, with the code, to the sharing helpers. History taps push the history screen.
 * When the view is created, it binds the content, starts loading referrals and logs a screen
 * event; an error result is shown as a dialog.
 */
package referral

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.dialog5.MessageDialog
import kotlinx.coroutines.launch
import navigation.Navigation
import ui.referralhistory.ReferralHistoryFragment
import sg.bravetor.referral.databinding.FragmentReferBinding
import sharing.copyReferralLink
import sharing.shareReferralLink
import app.theme.FdsTheme
import app.analytics2.TrackingEvent
import viewbinding.viewBinding

class ReferFragment : ViewModelFragment(LayoutResources.fragment_refer) {

    private val binding by viewBinding(FragmentReferBinding::bind)

    private val viewModel: ReferViewModel by viewModels()

    override fun provideViewModel() = viewModel

    private fun bindComposeView() {
        binding.composeView.setContent {
            FdsTheme {
                // Each collectAsState recomposes ReferralScreen when its flow changes; profile
                // starts as null, so the code reads as empty until the stored profile arrives.
                val profile by viewModel.profile.collectAsState()
                val referralCount by viewModel.referralCount.collectAsState()
                val activeCount by viewModel.activeCount.collectAsState()
                ReferralScreen(
                    referralCode = profile?.personalReferralCode.orEmpty(),
                    referralCountText = referralCount.toString(),
                    activeCountText = activeCount.toString(),
                    onCopyClicked = {
                        copyCode(profile?.personalReferralCode.orEmpty())
                    },
                    onShareClicked = {
                        shareCode(profile?.personalReferralCode.orEmpty())
                    },
                    onHistoryClicked = {
                        Navigation.pushFragment(navigator, ReferralHistoryFragment())
                    }
                )
            }
        }
    }

    private fun copyCode(referralCode: String) {
        viewModel.trackEvent(TrackingEvent.MP_TAP_REFERRAL_COPY)
        // The tracking call runs first, so the tap is logged even if the fetch later fails or the
        // view is destroyed and cancels this coroutine.
        viewLifecycleOwner.lifecycleScope.launch {
            copyReferralLink(
                fragment = this@ReferFragment,
                referralCode,
                invite = viewModel.fetchReferralCode(referralCode)
            )
        }
    }

    private fun shareCode(referralCode: String) {
        viewModel.trackEvent(TrackingEvent.MP_TAP_REFERRAL_SHARE)
        // Same order as copyCode: log the tap, then suspend on the invite fetch before sharing,
        // within the view lifecycle's scope.
        viewLifecycleOwner.lifecycleScope.launch {
            shareReferralLink(
                fragment = this@ReferFragment,
                referralCode,
                invite = viewModel.fetchReferralCode(referralCode)
            )
        }
    }

    override fun onEventReceived(event: ReferralResult) {
        // Only ErrorResult produces any UI here; EmptyResult and any other result are ignored.
        when (event) {
            is ReferralResult.ErrorResult -> {
                MessageDialog.show(
                    requireActivity(),
                    "Error",
                    event.exception.localizedMessage
                        ?: "Something went wrong. Please wait for a few minutes before you try again.",
                )
            }
            else -> {}
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content is bound before loading starts; the counts are StateFlows holding their
        // latest value, so the screen shows them whenever the load completes.
        bindComposeView()
        viewModel.loadReferrals()
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_REFERRAL_TAB)
    }

    companion object {
        fun create() = ReferFragment()
    }
}

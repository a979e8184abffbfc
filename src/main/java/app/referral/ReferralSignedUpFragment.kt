/*
 * Shows the users who signed up with the current user's referral. onViewCreated binds the view
 * model to the layout and starts the load, and each resulting ReferralSignedUpEvent arrives in
 * onEvent. On success it reads the stored profile once for the referral code, builds an adapter
 * whose remind action logs a tap event, and installs it. On error it shows a message dialog. A
 * loading dialog follows the view model's loading flow throughout.
 */
package app.referral

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.PreferenceStorage
import app.dialog5.MessageDialog
import app.common2.LoadingDialog
import app.referral.ui.ReferralAdapter
import app.analytics2.TrackingEvent
import app.viewbinding.viewBinding
import javax.inject.Inject
import account.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sg.bravetor.referral.R
import referralbinding.FragmentReferralSignedUpBinding

@AndroidEntryPoint(BaseFragment::class)
class ReferralSignedUpFragment :
    Hilt_ReferralSignedUpFragment<ReferralSignedUpViewModel, FragmentReferralSignedUpBinding, ReferralSignedUpEvent>(R.layout.fragment_referral_signed_up) {

    private val binding: FragmentReferralSignedUpBinding by viewBinding(FragmentReferralSignedUpBinding::bind)
    private val viewModel: ReferralSignedUpViewModel by viewModels()
    override fun provideViewModel(): ReferralSignedUpViewModel = viewModel

    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so it fires every time the screen returns to the foreground, not
        // only on first creation.
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_REFERRAL_SIGNEDUP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }


    override fun onEvent(event: ReferralSignedUpEvent) {
        when (event) {
            is ReferralSignedUpEvent.Error -> {
                MessageDialog.show(
                    requireActivity(),
                    "Error",
                    event.exception.localizedMessage ?: "Something went wrong. Please wait for a few minutes before you try again."
                )

            }
            is ReferralSignedUpEvent.GetReferralSignedUpSuccess -> {
                // Runs in the view's lifecycle scope, so the work is cancelled if the view is
                // destroyed before the profile arrives.
                viewLifecycleOwner.lifecycleScope.launch {
                    val profile = preferenceStorage.observeUserProfile().first()
                    // A missing profile or code gives the adapter an empty string.
                    val referralCode = profile?.referralCode ?: ""
                    // Each success event creates a new adapter that replaces the previous one.
                    val adapter = ReferralAdapter(referralCode) {
                        viewModel.trackEvent(TrackingEvent.MP_TAP_REFERRAL_REMIND)
                    }
                    adapter.submitList(event.data)
                    binding.recycler.adapter = adapter
                }
            }
            else -> {
            }
        }
    }

    private fun setupObservers() {
        // Required for the layout's data-binding expressions to update from the view model's
        // observable values.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Called on every view creation, so coming back to this screen reloads the list.
        viewModel.loadReferralUsers()
        progressHelper.observeLoading(this, viewModel.loadingFlow)
    }
}

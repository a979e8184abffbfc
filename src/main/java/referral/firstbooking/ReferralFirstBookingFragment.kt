/*
 * Shows a Compose-rendered list of referral users and drives it from the view model's state. Once
 * the view is created it starts the fetch and binds a loading dialog to the view model's loading
 * flag. The content collects uiState and renders only a success state's data, while an Error state
 * passed to handleEvent shows a message dialog. A tracking event is logged on each resume.
 */
package referral.firstbooking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common2.LoadingDialog
import app.dialog5.MessageDialog
import app.theme.FdsTheme
import app.login.UiFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(UiFragment::class)
class ReferralFirstBookingFragment : Hilt_ReferralFirstBookingFragment<FirstBookingState>() {

    @Inject
    lateinit var progressHelper: LoadingDialog

    private val referralViewModel: ReferralFirstBookingViewModel by viewModels()

    override fun getViewModel() = referralViewModel

    /**
     * Called from onViewCreated, so every recreation of the view starts a new fetch and rebinds
     * the loading dialog.
     */
    private fun loadAndObserve() {
        referralViewModel.fetchReferrals()
        progressHelper.observeLoading(this, referralViewModel.isLoading)
    }

    override fun handleEvent(event: FirstBookingState) {
        showError(event)
    }

    /**
     * Only Error states open a dialog and all other states are ignored; the fixed fallback text is
     * used when the exception has no localized message.
     */
    fun showError(event: FirstBookingState) {
        if (event is FirstBookingState.Error) {
            MessageDialog.show(
                requireActivity(),
                title = "Error",
                msg = event.exception.localizedMessage ?: "Something went wrong. Please wait for a few minutes before you try again."
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                FdsTheme {
                    val uiState = referralViewModel.uiState.collectAsState()
                    // Any state that is not a success, including Loading and Error, renders an
                    // empty list.
                    val referrals = (uiState.value as? FirstBookingState.GetReferralFirstBookingSuccess)?.data ?: emptyList()
                    FirstBookingScreen(referrals)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first display.
        referralViewModel.logEvent(TrackingEvent.MP_SCREEN_REFERRAL_FB)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAndObserve()
    }
}

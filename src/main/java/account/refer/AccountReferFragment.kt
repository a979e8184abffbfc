/*
 * Shows the account referral screen as Compose content inside a view-binding layout and reports
 * failed loads in a message dialog. Once the view exists, the Compose content is set first and
 * then the view model is asked to load referrals. The screen reads the two count flows from the
 * view model and shows them as text. Copy and share each start a coroutine that asks the view
 * model for an invite link, then pass the code and link to the shared referral helpers. Error
 * states arrive through handleEvent.
 */
package account.refer

import account.AccountProxy
import account.R
import account.databinding.FragmentAccountReferBinding
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common2.copyReferralLink
import app.common2.shareReferralLink
import app.dialog5.MessageDialog
import app.theme.FdsTheme
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_AccountReferFragment as the superclass and builds it on AccountBaseFragment,
 * so the injected accountProxy is ready before onViewCreated runs.
 */
@AndroidEntryPoint(AccountBaseFragment::class)
class AccountReferFragment : Hilt_AccountReferFragment(R.layout.fragment_account_refer) {

    override val viewModel: AccountReferViewModel by viewModels()

    private val binding by viewBinding(FragmentAccountReferBinding::bind)

    @Inject
    lateinit var accountProxy: AccountProxy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting content before loading means the screen first shows the flows' starting value of
        // 0, then recomposes when the load finishes.
        bindComposeView()
        viewModel.loadReferrals()
    }

    override fun handleEvent(event: AccountReferUiState) {
        // Initial and Loaded states are ignored here. Only an error leads to a visible reaction.
        if (event is AccountReferUiState.Error) {
            val error = event.error
            MessageDialog.show(
                requireActivity(),
                "Error",
                error.localizedMessage
                    ?: "Something went wrong. Please wait for a few minutes before you try again."
            )
        }
    }

    private fun bindComposeView() {
        binding.composeView.setContent {
            FdsTheme {
                // collectAsState recomposes the screen whenever the view model updates a count, so
                // no manual refresh is needed after loadReferrals.
                val referralCount by viewModel.referralCountFlow.collectAsState()
                val invitedCount by viewModel.invitedCountFlow.collectAsState()
                ReferralScreen(
                    onNavigateUp = {
                        navigator().popCurrent()
                    },
                    referralContent = { paddingValues ->
                        accountProxy.GetReferralContent(
                            referralCode = viewModel.referralCode,
                            referralCodeUsedCount = referralCount.toString(),
                            firstBookingCount = invitedCount.toString(),
                            onCopyClicked = { copyReferralCode(viewModel.referralCode) },
                            onShareClicked = { shareReferralCode(viewModel.referralCode) },
                            onReferralHistoryClicked = { navigator().pushFragment(accountProxy.createReferralHistoryFragment()) },
                            modifier = Modifier.padding(paddingValues)
                        )
                    }
                )
            }
        }
    }

    private fun copyReferralCode(code: String) {
        // A blank code, which includes the view model's empty default, turns the tap into a no-op,
        // and no link is generated.
        if (code.isNotBlank()) {
            // The coroutine is tied to the view lifecycle, so link generation is cancelled if the
            // view is destroyed while the suspend call is pending.
            viewLifecycleOwner.lifecycleScope.launch {
                val referralLink = viewModel.generateInviteLink()
                // The qualified this is needed because inside launch the receiver is the
                // CoroutineScope, not the fragment.
                this@AccountReferFragment.copyReferralLink(code, referralLink)
            }
        }
    }

    private fun shareReferralCode(code: String) {
        if (code.isNotBlank()) {
            viewLifecycleOwner.lifecycleScope.launch {
                val referralLink = viewModel.generateInviteLink()
                this@AccountReferFragment.shareReferralLink(code, referralLink)
            }
        }
    }
}

/*
 * Runs the account tab. When the view is created, it binds the layout to AccountViewModel, loads
 * the profile and referrals if a network is connected, and hosts a Compose AccountScreen. Taps on
 * that screen's menu go through onMenuItemSelected, which pushes fragments, opens the dialer or
 * live chat, or asks the user to confirm a logout. The view model reports back through
 * AccountEvent, which onEvent turns into error dialogs, a jump to the initial screen after logout,
 * or the status notice. The loading dialog follows the view's lifetime: setupViews starts
 * observing it and onDestroyView dismisses it.
 */
package account

import app.deleteaccount.DeleteConfirmationFragment
import app.analytics2.TrackingEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.app.viewModels
import app.common2.LoadingDialog
import app.common2.copyReferralLink
import app.common2.shareReferralLink
import dagger.hilt.android.AndroidEntryPoint
import app.model.AppConfig
import contactus.ContactUsFragment
import databinding.FragmentAccountBinding
import di.ViewModelFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.common.NetworkChecker
import dialog.MyPaymentCardFragment
import privacypolicy.PrivacyPolicyFragment
import account.refer.AccountReferFragment
import terms.TermsAndConditionsFragment
import app.theme.FdsTheme
import app.ui.ProgressBarUtils
import app.viewbinding.viewBinding

@AndroidEntryPoint(BaseFragment::class)
class AccountFragment :
    Hilt_AccountFragment<AccountViewModel, FragmentAccountBinding, AccountEvent>(R.layout.fragment_account) {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Observes viewModel.loadingState from setupViews and is dismissed in onDestroyView, so the
     * dialog does not outlive the view.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog

    /**
     * Supplies the SDK version text, most of the fragments this tab pushes, and the initial-screen
     * jump after logout.
     */
    @Inject
    lateinit var accountProxy: AccountProxy

    /**
     * Holds callCenterContact, the number the call-us item puts in the dial intent.
     */
    @Inject
    lateinit var featureConfig: AppConfig

    /**
     * Bound from the fragment's view, so it can be used only while the view exists (from
     * onViewCreated until the view is destroyed).
     */
    private val binding: FragmentAccountBinding by viewBinding(FragmentAccountBinding::bind)

    /**
     * Scoped to this fragment; provideViewModel returns this same instance, so the base class, the
     * data binding and AccountScreen all share its state.
     */
    private val viewModel: AccountViewModel by viewModels()

    companion object {

        fun create(): AccountFragment =
            AccountFragment()
    }

    override fun provideViewModel(): AccountViewModel = viewModel

    /** MainActivity calls this when it has fetched a new profile: the tab loads it again. */
    fun onProfileUpdated() = viewModel.loadProfile()

    /**
     * Must run before composeView gets its content, because it sets up the binding and starts the
     * loads that the screen shows.
     */
    private fun setupViews() {
        binding.tvAppVersion.text = "App version ${accountProxy.getSdkVersion()}"
        // Without a lifecycle owner, data-binding expressions that read LiveData from the view
        // model would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        progressHelper.observeLoading(this, viewModel.loadingState)
        // When offline, neither load is requested here and nothing retries it in this class; only
        // onProfileUpdated can reload the profile later.
        if (NetworkChecker.isNetworkConnected(requireActivity())) {
            viewModel.loadProfile()
            viewModel.loadReferrals()
        }
        setupAccountBinding(binding)
    }

    /**
     * idMenu is the title string resource of the tapped item (it.titleRes from AccountScreen), so
     * each branch is keyed by a title. An id that matches no branch does nothing.
     */
    private fun onMenuItemSelected(idMenu: Int) {
        when (idMenu) {
            R.string.menu_profile ->
                navigator().pushFragment(
                    accountProxy.createEditProfileFragment()
                )
            R.string.menu_documents ->
                navigator().pushFragment(
                    accountProxy.createTransactionListFragment()
                )
            R.string.menu_payment_cards ->
                navigator().pushFragment(
                    MyPaymentCardFragment::class.java
                )
            R.string.menu_settings ->
                navigator().pushFragment(
                    accountProxy.createSettingsFragment()
                )
            R.string.menu_membership ->
                navigator().pushFragment(
                    accountProxy.createSavedLocationsFragment()
                )
            R.string.menu_refer_friend ->
                navigator().pushFragment(
                    AccountReferFragment::class.java,
                    extra = Bundle().apply {
                        // The code is read from the view model at the moment of the tap, so it
                        // reflects whatever loadReferrals has produced by then.
                        putString("referral_code", viewModel.personalReferralCode)
                    },
                )
            R.string.menu_contact_us ->
                navigator().pushFragment(
                    ContactUsFragment.create()
                )
            R.string.menu_clear_session ->
                viewModel.openLiveChat()
            R.string.menu_call_us -> {
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel: ${featureConfig.callCenterContact}")
                }
                startActivity(intent)
            }

            R.string.menu_account ->
                navigator().pushFragment(
                    DeleteConfirmationFragment::class.java
                )
            R.string.menu_terms_and_conditions ->
                navigator().pushFragment(
                    TermsAndConditionsFragment::class.java
                )
            R.string.menu_privacy_policy -> {
                Logger2.debug("PrivacyPolicyFragment - button clicked")
                navigator().pushFragment(
                    PrivacyPolicyFragment::class.java
                )
            }

            // Only the positive button calls logout. The view model then emits LoggedOut, and
            // onEvent handles it by opening the initial screen.
            R.string.generic_logout -> {
                buildDialog(
                    getString(R.string.generic_logout),
                    getString(R.string.logout_dialog_subtitle),
                    null,
                    false,
                    getString(R.string.generic_logout) to {
                        viewModel.logout()
                    },
                    negativeButton = getString(R.string.action_cancel) to {
                    },
                ).show(childFragmentManager, "ErrorDialog")
            }
        }
    }

    /**
     * Handles every AccountEvent variant. ReferralCodeLoaded and Loading need no work here.
     */
    override fun onEvent(event: AccountEvent) {
        when (event) {
            is AccountEvent.Error -> {
                // If the throwable has no localized message, the fixed fallback text is shown
                // instead.
                buildDialog(
                    "Error",
                    event.throwable.localizedMessage
                        ?: "Something went wrong. Please wait for a few minutes before you try again.",
                    null,
                    false,
                    getString(R.string.generic_ok) to {
                    },
                ).show(childFragmentManager, "ErrorDialog")
            }

            // This follows the logout confirmed in the dialog in onMenuItemSelected.
            AccountEvent.LoggedOut -> {
                accountProxy.openInitialScreen(requireContext())
            }

            is AccountEvent.ProfileLoaded -> {
                // Shows the notice matching the account status, hides it for any other status
                val status = event.profile.status
                // A null status skips the whole when block, so the notice keeps whatever
                // visibility it already had.
                if (status != null) {
                    when {
                        // The match ignores case, so "PENDING" or "pending" both pick this branch;
                        // a status like "Active" reaches else and the notice is hidden.
                        status.equals("Pending", ignoreCase = true) -> {
                            binding.tvNoticeTitle.text = getString(R.string.pending_title)
                            binding.tvNoticeBody.text = getString(R.string.pending_body)
                            ProgressBarUtils.show(binding.rlPendingNotice)
                        }

                        status.equals("Inactive", ignoreCase = true) -> {
                            binding.tvNoticeTitle.text = getString(R.string.inactive_title)
                            binding.tvNoticeBody.text = getString(R.string.inactive_body)
                            ProgressBarUtils.show(binding.rlPendingNotice)
                        }

                        status.equals("Banned", ignoreCase = true) -> {
                            binding.tvNoticeTitle.text = getString(R.string.banned_title)
                            binding.tvNoticeBody.text = getString(R.string.banned_body)
                            ProgressBarUtils.show(binding.rlPendingNotice)
                        }

                        status.equals("Suspended", ignoreCase = true) -> {
                            binding.tvNoticeTitle.text = getString(R.string.suspended_title)
                            binding.tvNoticeBody.text = getString(R.string.banned_body)
                            ProgressBarUtils.show(binding.rlPendingNotice)
                        }

                        else -> {
                            ProgressBarUtils.hide(binding.rlPendingNotice)
                        }
                    }
                }

            }
            is AccountEvent.ReferralCodeLoaded -> {}
            AccountEvent.Loading -> {}
        }
    }

    /**
     * Dismisses the loading dialog before the base class tears down the view, so it is not left
     * showing over a fragment that has no view.
     */
    override fun onDestroyView() {
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // setupViews has already run at this point, so the view model has started loading before
        // the Compose screen first reads it.
        binding.composeView.apply {

            setContent {
                // The scope is tied to the composition, so a share or copy still in progress is
                // cancelled if the screen leaves composition.
                val scope = rememberCoroutineScope()
                FdsTheme {
                    AccountScreen(
                        viewModel,
                        onShareClick = { referralCode ->
                            scope.launch {
                                // Runs generateInviteLink inside the coroutine, then shares the
                                // referral code together with the resulting link.
                                this@AccountFragment.shareReferralLink(
                                    referralCode,
                                    viewModel.generateInviteLink()
                                )
                            }
                        },
                        onCopyClick = { referralCode ->
                            scope.launch {
                                // Same as sharing, but copies the code and the generated link
                                // instead.
                                this@AccountFragment.copyReferralLink(
                                    referralCode,
                                    viewModel.generateInviteLink()
                                )
                            }
                        },
                        onItemClick = { onMenuItemSelected(it.titleRes) },
                        onReferralHistoryClick = {
                            navigator().pushFragment(
                                accountProxy.createReferralHistoryFragment()
                            )
                        },
                    )
                }
            }
        }
        // Logged each time the view is created, so returning to the tab after the view is
        // recreated logs the screen again.
        viewModel.logEvent(TrackingEvent.MP_SCREEN_ACCOUNT_TAB)
    }
}

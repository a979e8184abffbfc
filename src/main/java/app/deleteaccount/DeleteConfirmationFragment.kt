/*
 * Shows the delete-account confirmation screen, where the user can go back, log out or open an
 * external account-deletion form. Button handlers send work to DeleteAccountViewModel, and the
 * view model's isLoading flag drives an injected loading dialog. View model events arrive through
 * dispatchEvent and are routed to handleEvent, which reacts only to NavigateToLoginEvent by
 * opening the initial screen.
 */
package app.deleteaccount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import auth.AuthProxy
import app.common2.LoadingDialog
import app.resources.ids.R
import app.ui.binding2.FragmentDeleteConfirmationBinding
import app.dialog.DialogFactory
import app.ui2.BaseViewModel
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(LoginEvent::class)
class DeleteConfirmationFragment : Hilt_DeleteConfirmationFragment(R.layout.fragment_delete_confirmation) {
    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var authProxy: AuthProxy
    private val binding by viewBinding(FragmentDeleteConfirmationBinding::bind)

    private val viewModel by viewModels<DeleteAccountViewModel>()
    override fun provideViewModel(): BaseViewModel = viewModel

    private fun observeProgress() {
        // Passes the fragment as owner along with the view model's isLoading flow, so the dialog
        // follows the loading state set by clearSession and deleteAccount.
        progressHelper.observeLoading(this, viewModel.isLoading)
    }

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener(::onCancelClick)
        binding.btnLogout.setOnClickListener(::onLogoutClick)
        binding.btnDeleteAccount.setOnClickListener(::onDeleteAccountClick)
    }

    private fun onCancelClick(view: View) {
        navigator.popCurrent() // go to previous screen
    }

    /**
     * Confirming this dialog runs clearSession(), which logs out and navigates to login. Cancel
     * does nothing.
     */
    private fun onLogoutClick(view: View) {
        viewModel.trackEvent(TrackingEvent.MP_TAP_DELETE_LOGOUT)
        DialogFactory.create(context = this,
            title = getString(R.string.generic_logout),
            message = getString(R.string.logout_dialog_subtitle),
            null,
            false,
            positiveButton = getString(R.string.generic_logout) to {
                // clearSession clears stored preferences and tokens, then sets uiState to
                // NavigateToLoginEvent, which reaches handleEvent below.
                viewModel.clearSession()
            },
            negativeButton = getString(R.string.action_cancel) to {

            }).show(childFragmentManager, "ErrorDialog")
    }

    /**
     * Opens the delete account form.
     *
     * @param view clicked view
     */
    private fun onDeleteAccountClick(view: View) {
        viewModel.trackEvent(TrackingEvent.MP_TAP_DELETE_ACCOUNT)
        // Logs the tap, gives the form address and this fragment's context to authProxy, then logs
        // the deletion-initiation screen event.
        authProxy.openUrl(requireContext(), "https://delete-account-form.example/")
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_INITIATE_DELETE_ACCOUNT)
    }

    /**
     * IdleEvent, the view model's starting uiState, falls into the else branch, so a fresh screen
     * never navigates on its own.
     */
    fun handleEvent(event:DeleteAccountEvent) {
        when (event) {
            is DeleteAccountEvent.NavigateToLoginEvent -> {
                authProxy.openInitialScreen(requireContext())
            }
            else -> Unit
        }
    }

    override fun dispatchEvent(event: Any) {
        // The cast throws ClassCastException for any event that is not a DeleteAccountEvent.
        handleEvent(event as DeleteAccountEvent)
    }

    override fun onDestroyView() {
        // Closes the loading dialog before the view is torn down, so it is not left showing
        // afterwards.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProgress()
        bindClickListeners()
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_DELETE_ACCOUNT)
    }
}

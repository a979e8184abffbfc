/*
 * Shows the registration review screen in Compose and routes its outcomes. A RegisterPayload
 * arrives through the arguments and is stored on the view model. Once the view exists, the
 * fragment fills the payload from PreferenceStorage and marks is_login as false. Screen callbacks
 * open a confirmation dialog or go on to face verification. Success and error events either push
 * SignUpCompleteFragment or show a blocking error dialog.
 */
package verification.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.announcement.FaceVerifyFragment
import app.common.PreferenceStorage
import app.dialog.CommonDialog
import app.logging.AppLogger
import app.navigation.AppNavigator
import app.resources.StringResources
import signup.SignUpCompleteFragment
import app.ui3.FragmentTags
import app.theme.FdsTheme
import app.ui.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sg.bravetor.domain.models.auth.register.RegisterPayload

@AndroidEntryPoint(BaseVerificationFragment::class)
class RegisterMyInfoFragment : Hilt_RegisterMyInfoFragment<ScreenEvent, RegisterMyInfoViewModel>() {
    @Inject
    lateinit var verificationProxy: AppNavigator

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    private val viewModel by viewModels<RegisterMyInfoViewModel>()

    override fun provideViewModel() = viewModel

    /**
     * Loading and any other event hit the empty branch, so only success and error change the
     * screen.
     */
    override fun renderEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.UiStateSuccess -> {
                navigator.pushFragment(SignUpCompleteFragment())
            }

            is ScreenEvent.UiStateError -> {
                // The dialog cannot be cancelled, and its only button pops this fragment off the
                // stack.
                showErrorDialog(event.error.message, event.error.title)
            }

            else -> {}
        }
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the "registerPayload" argument: if it is missing, the null cast throws
        // and the fragment fails to create. Because this runs on every onCreate, a recreated
        // fragment puts the payload back on the view model.
        viewModel.registerPayload = arguments?.getSerializable("registerPayload") as RegisterPayload
        AppLogger.info("RegisterMyInfoFragment: ${viewModel.registerPayload}")
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                FdsTheme {
                    // The first lambda opens the confirmation dialog. The second logs the MyInfo
                    // submission before this fragment is replaced.
                    RegisterMyInfoScreen(
                            viewModel,{
                        showSuccessDialog()
                    }, {
                        viewModel.trackMyInfoScreen()
                        navigator.replaceFragment(
                                FaceVerifyFragment.newInstance(false)
                        )
                    })
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        // Both the preference write and the payload fill run in coroutines, so they may still be
        // pending when onViewCreated returns.
        initRegistration()

        viewModel.trackEvent(TrackingEvent.MP_SCREEN_REVIEW_USER_DETAILS)
    }


    private fun showSuccessDialog() {


        CommonDialog.create(
            this,
            title = getString(StringResources.account_creation_title),
            message = getString(StringResources.account_creation_subtitle),
            okCta = getString(StringResources.action_leave) to {
                // Choosing leave starts the main flow through the injected navigator. Cancel only
                // closes the dialog.
                startVerification()
            },
            cancelCta = getString(StringResources.action_cancel) to {
                // No action needed on cancel
            }
        ).show(childFragmentManager, "SuccessDialog")
    }

    private fun showErrorDialog(message: String, title: String) {
        CommonDialog.create(
            this,
            title = title,
            message = message,
            isCancelable = false,
            okCta = getString(StringResources.action_okay) to { navigator.popFragment() },
            showErrorIcon = true
        ).show(
            childFragmentManager, FragmentTags.errorDialog
        )
    }

    private fun startVerification() {
        verificationProxy.startMain(requireContext())
    }

    // Completes the payload with stored user data and the device token
    private fun fillRegisterPayload() {
        // This coroutine is tied to the view lifecycle, so destroying the view before the token
        // flow emits cancels it and leaves the fields unset. A null email, referral code or token
        // is stored as an empty string.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.registerPayload.email = preferenceStorage.readPrefString("email").orEmpty()
            viewModel.registerPayload.referralCode = preferenceStorage.readPrefString("referral_code").orEmpty()
            viewModel.registerPayload.deviceType = "android"
            viewModel.registerPayload.deviceToken = preferenceStorage.observeFirebaseToken().first().orEmpty()
        }
    }

    private fun initRegistration() {
        viewModel.savePreference("is_login", "false")
        fillRegisterPayload()
    }
}

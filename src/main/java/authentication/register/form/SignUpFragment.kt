/*
 * Hosts the sign-up form as a Compose screen inside a fragment, wiring the form's callbacks to
 * SignUpViewModel and rendering the SignUpEvent values it produces. onCreate reads the calling
 * page from the arguments, onCreateView builds the Compose tree, and onViewCreated sets the
 * keyboard mode, tracks the screen view and then runs setupSignUpPage, which may fetch initial
 * info. Submitting reads the current form state, adds an SMS hash and passes it all to the view
 * model. Errors come back through renderEvent as field errors or dialogs.
 */
package authentication.register.form

import app.analytics2.TrackingEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import auth.AuthProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.common.FragmentNameParser
import app.common.PreferenceStorage
import app.common.SmsHashHelper
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.createDialog
import javax.inject.Inject
import app.logging.AppLogger
import app.common2.LoadingDialog
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel
import registration.info.ReferralFragment
import resources.R
import app.theme.FdsTheme
import app.ui.hideKeyboard

@AndroidEntryPoint(BaseFragment2::class)
class SignUpFragment : Hilt_SignUpFragment<SignUpViewModel, SignUpEvent>() {
  private val viewModel: SignUpViewModel by viewModels()

  /**
   * An empty value means no caller page was passed, and setupSignUpPage then skips saving the
   * preference and fetching info.
   */
  private var fromPage: String = ""

  @Inject lateinit var preferenceStorage: PreferenceStorage

  @Inject lateinit var progressHelper: LoadingDialog

  @Inject lateinit var authProxy: AuthProxy

  companion object Factory {
    /**
     * Stores the caller page under FROM_PAGE for onCreate to read back, so it survives fragment
     * recreation along with the arguments bundle.
     */
    fun newInstance(fromPage: String): SignUpFragment {
      val fragment = SignUpFragment()
      val args = Bundle()
      args.putString("FROM_PAGE", fromPage)
      fragment.arguments = args
      return fragment
    }
  }

  override fun getViewModel(): BaseViewModel {
    return viewModel
  }

  private fun navigateToLogin() {
    authProxy.openInitialScreen(requireContext())
  }

  private fun setupSignUpPage() {
    // Lets the loading dialog follow the view model's loading state.
    progressHelper.observeLoading(this, viewModel._loading)
    if (fromPage.isNotEmpty()) {
      viewModel.savePreference("sign_up_page_called_from", fromPage)

      // Only these two caller pages call fetchInitialInfo; any other non-empty page just records
      // the preference.
      if (fromPage == "SETUP_REGISTER_FRAGMENT" || fromPage == "RENT_FRAGMENT") {
        viewModel.fetchInitialInfo()
      }
    }

    FirebaseCrashlytics.getInstance().log("SignUpFragment")
  }

  private fun navigateToHome() {
    authProxy.openMainScreen(requireContext())
  }

  /**
   * STATE_VISIBLE asks for the keyboard on entry, and ADJUST_PAN pans the window instead of
   * resizing it. This sets the activity's window, so other fragments in the same activity see it
   * too.
   */
  private fun adjustSoftInputMode() {
    requireActivity()
      .window
      .setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
      )
  }

  /**
   * Runs from onNextClick after errors are cleared. The view model receives the values in a
   * different order: prefName, email, gender, referral code, then the SMS hash.
   */
  private fun submitSignUpForm(email: String, prefName: String, referralCode: String, gender: String) {
    hideKeyboard()

    viewModel.trackEvent(TrackingEvent.MP_TAP_SIGNUP_NEXT)
    FirebaseCrashlytics.getInstance().log("RegisterFragment.BTN_NEXT")

    val smsHashHelper = SmsHashHelper()
    val smsHash = smsHashHelper.getHash(requireContext())

    viewModel.submitSignUp(prefName, email, gender, referralCode, smsHash)
  }

  /**
   * Error branches are checked in order and the first match wins. Code 20263 goes to the referral
   * field even if the message mentions email, and a message containing both "referral" and "email"
   * sets only the referral error.
   */
  override fun renderEvent(event: SignUpEvent) {
    when (event) {
      is SignUpEvent.Error -> {
        val error = event.error

        // Referral and email failures are shown on the form; anything else opens a dialog.
        when {
          // The substring checks are case-sensitive, so "Referral" with a capital letter falls
          // through to the later branches.
          error.errorCode == 20263 || error.message.contains("referral") ->
            viewModel.setReferralCodeError(this.getString(R.string.signup_error_referral_code))

          error.errorCode == 20703 || error.message.contains("email") ->
            viewModel.setEmailError(this.getString(R.string.signup_error_email))

          // This code gets a restart prompt whose button reopens the initial screen through
          // navigateToLogin.
          error.errorCode == 25037 -> {
            createDialog(
                title = this.getString(R.string.oops_something_went_wrong),
                message = error.message,
                iconResId = R.raw.ic_dialog_error,
                positiveButton =
                  this.getString(R.string.signup_action_restart_app) to { navigateToLogin() },
              )
              .show(childFragmentManager, "ErrorDialog")
          }
          else ->
            createDialog(
                title = error.title,
                message = error.message,
                iconResId = R.raw.ic_dialog_error,
                positiveButton = this.getString(R.string.btn_ok) to {},
              )
              .show(childFragmentManager, "ErrorDialog")
        }
      }
      is SignUpEvent.Navigate -> {
        navigator.pushFragment(ReferralFragment())
      }
      is SignUpEvent.SuccessGetData -> {
        // The fetched data is passed back to the view model to apply to the form.
        viewModel.applyInitialInfo(event.data)
      }
      SignUpEvent.Idle -> {}
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Missing arguments or a missing key leave fromPage as the empty string.
    arguments?.let { fromPage = it.getString("FROM_PAGE") ?: "" }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        // Disposes the composition when the view tree's lifecycle owner is destroyed, so it does
        // not outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        FdsTheme {
          SignUpScreen(
            viewModel,
            onNavigateUp = {
              this@SignUpFragment.hideKeyboard()
              AppLogger.log(fromPage)
              val fragmentName = FragmentNameParser().extractFragmentName(activity)
              // Pop only when hosted by the main screen; otherwise the view model handles it.
              if (fragmentName.equals("main", ignoreCase = true)) {
                navigator.popFragment()
              } else {
                // Sets the view model's leave-dialog flag. Confirming goes through
                // onConfirmLeaveClick below, which opens the main screen.
                viewModel.setLeaveDialogVisible(true)
              }
            },
            onNextClick = {
              viewModel.clearErrors()
              val state = viewModel.formState.value
              submitSignUpForm(state.email, state.prefName, state.referralCode, state.gender)
            },
            onTermsAndConditionClick = { navigator.pushFragment(authProxy.createTermsAndConditionsFragment()) },
            onPrivacyPolicyClick = { navigator.pushFragment(authProxy.createPrivacyPolicyFragment()) },
            onConfirmLeaveClick = { navigateToHome() },
          )
        }
      }
      enableEdgeToEdge(requireActivity().window, this)
    }
  }

  override fun onDestroyView() {
    // Dismisses the loading dialog before the view is torn down, so it is not left on screen
    // afterwards.
    progressHelper.dismiss()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on each view creation, and setupSignUpPage runs only after the screen-view event is
    // tracked.
    adjustSoftInputMode()

    viewModel.trackEvent(TrackingEvent.MP_SCREEN_SIGN_UP)

    setupSignUpPage()
  }
}

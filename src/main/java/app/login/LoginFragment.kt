/*
 * Hosts the mobile-number login screen as Compose content and drives it through LoginViewModel:
 * button callbacks call into the view model, and the ViewEvents it emits come back through
 * handleEvent. A verify event opens the OTP fragment with the country code and the digits typed. A
 * success event either resets the attached StateListener host or pops this fragment. An IvResult
 * event starts biometric authentication, and the returned cipher is used for a biometric login.
 * Callbacks rely on lifecycle order: onAttach captures the listener, onCreate builds
 * BiometricHelper, onViewCreated binds the loading dialog, and onDestroyView dismisses it.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import androidx.lifecycle.lifecycleScope
import app.ui2.BaseViewModel
import auth.AuthProxy
import kotlinx.coroutines.launch
import app.common.SmsHashHelper
import app.common.StateListener
import app.common2.LoadingDialog
import app.formatting.StatusBarColorObserver
import app.model.AppConfig
import app.push.BiometricHelper
import app.resources.ids.R
import app.theme.FdsTheme
import app.ui.hideKeyboard
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hilt.fragments.OtpFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(UiFragment::class)
class LoginFragment : Hilt_LoginFragment<ViewEvent>() {

    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so its state survives configuration
     * changes but ends when the fragment is removed.
     */
    private val viewModel: LoginViewModel by viewModels()
    @Inject lateinit var progressHelper: LoadingDialog
    @Inject lateinit var authProxy: AuthProxy
    @Inject lateinit var featureConfig: AppConfig
    /**
     * Non-null only when the host context implements StateListener, and that decides how
     * SuccessEvent finishes.
     */
    private var listener: StateListener? = null
    /**
     * Assigned in onCreate, so the IvResult branch of handleEvent depends on onCreate having
     * already run.
     */
    private lateinit var biometricHelper: BiometricHelper

    override fun getViewModel(): BaseViewModel = viewModel

    private fun initProgress() {
        FirebaseCrashlytics.getInstance().log("LoginFragment")
        progressHelper.observeLoading(this, viewModel.loadingState)
    }

    override fun handleEvent(event: ViewEvent) {
        when(event){
            is ViewEvent.NavigateToVerifyEvent -> {
                viewModel.disableBiometricLogin()

                val fragment =  OtpFragment()
                val bundle = Bundle()
                bundle.putString("extra-country-code", "65")
                // Spaces are stripped, so "9123 4567" becomes "91234567", the same transformation
                // the Next button applies before login.
                bundle.putString("extra-mobile-number", viewModel.phoneNumber.replace(" ", ""))

                fragment.arguments = bundle
                navigator().pushFragment(fragment)
            }
            is ViewEvent.Error -> {
                FirebaseCrashlytics.getInstance().log("Error Message: ${event.msg}")
            }
            ViewEvent.SuccessEvent -> {
                // If there is a listener, the host handles the reset; if there is none, the
                // fragment pops itself, so only one of these two paths runs.
                listener?.onReset()

                if(listener == null){
                    navigator().popFragment()
                }
            }
            is ViewEvent.IvResult -> {
                // event.iv is Base64 text without line wrapping, and its decoded bytes are passed
                // to authenticate as keyId.
                val keyId = Base64.decode(event.iv, Base64.NO_WRAP)
                // The three trailing lambdas are positional: the first does nothing, the second
                // shows the tampered-biometrics dialog through the view model, and the third
                // receives the cipher.
                biometricHelper.authenticate(
                    keyId = keyId,
                    {},
                    {
                        val title = getString(R.string.title_bio_tampered)
                        val message = getString(R.string.message_bio_tampered)
                        val action = getString(R.string.action_okay)

                        viewModel.setErrorDialog(ErrorDialog(title, message, action))
                    },
                    { cipher ->
                        context?.let {
                            viewModel.loginWithBiometric(
                                decryptionCipher = cipher,
                                deviceId = SmsHashHelper().getHash(it)
                            )
                        }
                    }
                )
            }
            else -> Unit
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is StateListener){
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be created before setBiometricEnabled below, because that call reads isEnabled from
        // it.
        biometricHelper = BiometricHelper(this)

        // Runs on every fragment creation, so state held by the surviving view model is reset.
        viewModel.resetState()
        viewModel.setBiometricEnabled(biometricHelper.isEnabled())

        StatusBarColorObserver(requireActivity(), this, R.color.login_status_bar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                FdsTheme {
                    // Next logs and logs in with the fixed country code and the stripped number;
                    // update-phone hides the keyboard and disconnects live chat in lifecycleScope;
                    // Skip opens joinRequirementWebLink through an ACTION_VIEW intent.
                    LoginScreen(
                        viewModel = viewModel,
                        onButtonNextClick = {
                            FirebaseCrashlytics.getInstance().log("LoginFragment.BTN_NEXT")
                            viewModel.login(
                                countryCode = "65",
                                phone = viewModel.phoneNumber.replace(" ", "")
                            )
                        },
                        onUpdatePhoneNumberClick = {
                            this@LoginFragment.hideKeyboard()
                            lifecycleScope.launch { authProxy.disconnectLiveChat() }
                        },
                        onButtonSkipClick = {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(featureConfig.joinRequirementWebLink)
                            startActivity(intent)
                        }
                    )
                }
            }
            configureWindow(requireActivity().window, this)
        }
    }

    override fun onDestroyView() {
        // Dismissed before super so the loading dialog does not outlive the view whose state it
        // showed.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading observation starts only once a view exists, and it repeats, together with the
        // tracking event, on each view creation.
        initProgress()
        viewModel.logEvent(TrackingEvent.MP_SCREEN_MOBILE_NUMBER)
    }
}

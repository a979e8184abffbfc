/*
 * Lets the user enroll biometric login or put it off. The setup button runs BiometricHelper.setup,
 * and the cipher it records goes to the view model's registerBiometric. The view model's Success
 * or Error state comes back through handleEvent, which navigates or shows a dialog. Launch
 * arguments read in onCreate, plus a host StateListener captured in onAttach, decide where "later"
 * and success lead: back to the previous screen, to the listener, to a cleared back stack, or to
 * the main screen. The view model's loading flag drives a progress dialog that onViewCreated wires
 * up.
 */
package biometric

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import auth.AuthProxy
import app.common.StateListener
import app.common2.LoadingDialog
import app.dialog.DialogFactory
import app.push.BiometricHelper
import app.resources.ids.R
import app.ui.binding2.FragmentBiometricSetupBinding
import app.viewbinding.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseBiometricFragment::class)
class BiometricSetupFragment : Hilt_BiometricSetupFragment(R.layout.fragment_biometric_setup) {

    /**
     * Set only when the host activity implements StateListener, and stays null otherwise, so a
     * null value selects the navigation-only branches below.
     */
    private var listener: StateListener? = null
    /**
     * Created in onCreate; the click handlers that use it are attached in onViewCreated, which
     * runs after onCreate.
     */
    private lateinit var biometricHelper: BiometricHelper
    private var isFromSettings = false
    private var isFromCarDetail = false

    @Inject
    lateinit var authProxy: AuthProxy

    @Inject
    lateinit var progressHelper: LoadingDialog

    private val binding by viewBinding(FragmentBiometricSetupBinding::bind)

    override fun getViewModel(): BiometricSetupViewModel {
        return setupViewModel
    }

    private val setupViewModel: BiometricSetupViewModel by viewModels()

    private val onSetupClicked: (View) -> Unit = {
        setupViewModel.trackEvent(TrackingEvent.MP_TAP_BIOMETRIC_SETUP)
        FirebaseCrashlytics.getInstance().log("BiometricSetupFragment.SETUP_BUTTON")
        biometricHelper.setup(
            onSuccess = {
                when {
                    // This branch checks the settings flag but not the car-detail flag, so from
                    // car detail with a listener present it calls onReset rather than popping.
                    isFromSettings || listener == null -> navigator.popCurrent()
                    else -> listener?.onReset()
                }
            },
            onTampered = {
                showTamperedDialog()
            },
            onCipherRecorded = {
                FirebaseCrashlytics.getInstance().log("BiometricSetupFragment.BIOMETRIC_RECORDED")
                setupViewModel.registerBiometric(it)
            }
        )
    }

    private val onLaterClicked: (View) -> Unit = {
        setupViewModel.trackEvent(TrackingEvent.MP_TAP_BIOMETRIC_LATER)
        when {
            // For example, opened from car detail, it pops back to the caller; opened in the
            // first-time flow with neither flag, it opens the main screen instead.
            isFromSettings || isFromCarDetail -> navigator.popCurrent()
            else -> authProxy.openMainScreen(requireContext())
        }
    }

    private val onNoOpClick: (View) -> Unit = {
        // no op
    }

    private fun showTamperedDialog() {
        val title = getString(R.string.title_bio_tampered)
        val message = getString(R.string.message_bio_tampered)
        val okay = getString(R.string.action_okay)
        val dialog = DialogFactory.create(
            fragment = this,
            title = title,
            message = message,
            positiveButton = okay to { },
        )
        dialog.show(childFragmentManager, "ErrorDialog")
    }

    override fun handleEvent(event: BiometricUiState) {
        when (event) {
            // On success: opened from settings or car detail it pops the screen, with no listener
            // it clears the back stack, and otherwise it calls listener.onReset. Loading and Idle
            // fall through to Unit.
            BiometricUiState.Success -> when {
                isFromSettings || isFromCarDetail -> navigator.popCurrent()
                else -> when (listener) {
                    null -> navigator.clearBackStack()
                    else -> listener?.onReset()
                }
            }

            is BiometricUiState.Error -> displayError(event.exception)
            else -> Unit
        }
    }

    private fun displayError(error: Exception) {
        // Falls back to a fixed message when the exception has no localized message, so the dialog
        // is never blank.
        val errorMessage = error.localizedMessage
            ?: "Something went wrong. Please wait for a few minutes before you try again."
        FirebaseCrashlytics.getInstance()
            .log("Error Message: $errorMessage")
        val okay = getString(R.string.action_okay)
        val dialog = DialogFactory.create(
            fragment = this,
            title = "Error",
            message = errorMessage,
            positiveButton = okay to { }
        )
        dialog.show(childFragmentManager, "ErrorDialog")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StateListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or missing keys default to false.
        isFromSettings = arguments?.getBoolean("fromSetting") ?: false
        isFromCarDetail = arguments?.getBoolean(EXTRA_FROM_CAR_DETAIL) ?: false
        biometricHelper = BiometricHelper(this)
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // back press is consumed and ignored
            }
        }
        val fromManualRegister =
            arguments?.getBoolean(EXTRA_FROM_MANUAL_REGISTER) ?: false
        // Back presses are swallowed only when launched from manual registration. The callback is
        // tied to this fragment's lifecycle, so it is removed when the fragment is destroyed.
        if (fromManualRegister) {
            requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        validateBinding(binding)
        progressHelper.observeLoading(this, setupViewModel.loadingState)
        FirebaseCrashlytics.getInstance().log("BiometricSetupFragment")
        binding.setupButton.setOnClickListener(onSetupClicked)
        binding.laterButton.setOnClickListener(onLaterClicked)
        // A click listener makes the root clickable, so taps on empty areas are consumed here and
        // do not reach views underneath.
        binding.root.setOnClickListener(onNoOpClick)
        setupViewModel.trackEvent(TrackingEvent.MP_SCREEN_FACE_BIOMETRIC_SETUP)
    }

    companion object {
        private val EXTRA_FROM_MANUAL_REGISTER = "extra-from-manual-register"
        val EXTRA_FROM_CAR_DETAIL = "extra-from-car-detail"
    }
}

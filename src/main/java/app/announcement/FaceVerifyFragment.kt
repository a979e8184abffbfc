/*
 * Runs the face-verification guide screen and drives a Singpass bio session from view-model
 * events. `onViewCreated` sets up the views first: it picks the title by KYC status, resolves the
 * device IP, creates the shared bio session, requests a face token and builds the terms link.
 * After that it binds the buttons. Events from the view model arrive through `renderState`, and
 * `renderEvent` maps each one to navigation, dialogs or a session launch. `singpassBioSession`
 * must be assigned by `initBioSession` before any token or failure event is handled, because those
 * events read it.
 */
package app.announcement

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.logging.Logger2
import app.util.CustomTabsLauncher
import app.common2.SpannableHighlighter
import app.ui3.FragmentTags
import app.viewbinding.viewBinding
import javax.inject.Inject
import app.databinding2.ConfirmDialogBinding as FragmentFaceVerificationGuideBinding
import app.profileedit.PreferredNameFragment
import app.verification.BaseVerificationFragment
import dagger.hilt.android.AndroidEntryPoint
import sg.bravetor.booking.R
import sg.zentanix.bio.SingpassBioSession
import sg.zentanix.bio.model.BioResult

@AndroidEntryPoint(BaseVerificationFragment::class)
class FaceVerifyFragment : Hilt_FaceVerifyFragment(R.layout.fragment_face_verification_guide) {

    /**
     * Bound from the fragment's inflated layout view.
     */
    private val binding by viewBinding(FragmentFaceVerificationGuideBinding::bind)

    /**
     * Shows loading tied to the view model's `loadingState`; `renderEvent` dismisses it before
     * handling each event.
     */
    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    /**
     * Assigned only in `initBioSession`, so `launchBioSession` and `showFailureUi` throw
     * `UninitializedPropertyAccessException` if they run before `setupViews`.
     */
    private lateinit var singpassBioSession: SingpassBioSession

    private val faceViewModel: FaceVerifyViewModel2 by viewModels()

    private var ipAddress: String = ""

    /**
     * Last token received in a `SuccessFaceVerifyStart` event; it is passed to `launchBioSession`.
     */
    private var currentToken: String = ""

    private fun fetchIpAddress() {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)
        // If the system service is not a `ConnectivityManager`, `ipAddress` stays empty and the
        // view model is never given an address.
        if (connectivityManager is ConnectivityManager) {
            val activeNetwork = connectivityManager.activeNetwork
            val linkProperties = connectivityManager.getLinkProperties(activeNetwork)

            // Use the host address of the last link address
            ipAddress = linkProperties?.linkAddresses?.lastOrNull()?.address?.hostAddress ?: "default_ip"
            faceViewModel.setIpAddress(ipAddress)
        }
    }

    private fun setTipsVisible(isVisible: Boolean) {
        binding.contentLayout.isVisible = isVisible
    }

    private fun setupViews() {
        binding.composeState.toolbarTitle.text = getString(R.string.cancel)
        // The fragment is passed as the owner, so the dialog follows `loadingState` for this
        // screen.
        progressHelper.observeLoading(this, faceViewModel.loadingState)

        // An already verified user sees the re-check title; anyone else sees the first-time
        // registration title.
        if (faceViewModel.isKycVerified()) {
            binding.titleText.text = getString(R.string.making_sure_you_re_here)
        } else {
            binding.titleText.text = getString(R.string.first_time_register)
        }

        fetchIpAddress()


        // Marks the terms-of-use label inside the tips text with a clickable span. A tap opens the
        // Singpass terms page in a custom tab.
        val termsAndConditionText = SpannableHighlighter.highlightSpans(
            message = getString(R.string.notes_face_verification_tips),
            highlights = listOf(getString(R.string.label_singpass_term_of_use)),
            styles = listOf(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CustomTabsLauncher.openUrl(
                        requireContext(),
                        "https://www.singpass.gov.sg/home/ui/terms-of-use"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Set after `super` so the teal colour replaces the default link colour while
                    // keeping the rest of the default link styling.
                    ds.color = ContextCompat.getColor(requireContext(), R.color.text_link_teal_900)
                }

            })
        )

        // Must come before `startVerification`, because the token reply leads to
        // `launchBioSession`, which reads `singpassBioSession`.
        initBioSession()
        startVerification()
        binding.actionText.text = termsAndConditionText
        // Without `LinkMovementMethod`, taps never reach the `ClickableSpan`.
        binding.actionText.movementMethod = LinkMovementMethod.getInstance()

        faceViewModel.logEvent(TrackingEvent.MP_SCREEN_FACE_VERIF_INFO)
    }

    private fun closeScreen() {
        navigator.popCurrent()
    }

    private fun launchBioSession(activity: Activity?, biometricToken: String) {
        val userNRIC = faceViewModel.nric
        // Starts the session with the token and the current activity and no callback, then tells
        // the view model a session has begun.
        singpassBioSession.launchBioSession(biometricToken, activity = activity, callback = null)
        faceViewModel.startBioSession()
    }

    private fun showFailureUi(activity: Activity, result: BioResult?) {
        // A null result shows nothing.
        result?.let { singpassBioSession.launchFailureUi(it, activity) }
    }

    private fun initBioSession() {
        val application = requireActivity().application
        singpassBioSession = SingpassBioSession.getInstance(application)
        // The view model receives the same instance, so the fragment and the view model act on one
        // session.
        faceViewModel.setSingpassBioSession(singpassBioSession)
    }

    /*-------------- Click Actions ---------------*/
    private fun bindClickListeners() {
        // Each tap requests a fresh face token, which restarts the flow through
        // `SuccessFaceVerifyStart`.
        binding.confirmButton.setOnClickListener {
            startVerification()
        }
        binding.composeState.closeButton.setOnClickListener {
            // Closing clears the whole back stack rather than popping only this screen.
            navigator.clearBackStack()
        }
    }

    private fun startVerification() {
        faceViewModel.requestFaceToken()
    }

    /*---------- viewModel -------------*/
    override fun provideViewModel(): FaceVerifyViewModel2 =
        faceViewModel

    override fun onResume() {
        super.onResume()
        // If the view model still reports a session loading when the fragment resumes,
        // `retryState` is set before the screen closes.
        if (faceViewModel.sessionLoadingState.value) {
            faceViewModel.retryState.value = true
            closeScreen()
        }
    }

    /*-------------- Render UI by Event And State ---------------*/
    override fun renderState(state: Any) {
        // Unchecked cast: any state that is not a `FaceVerifyEvent` throws `ClassCastException`.
        renderEvent(state as FaceVerifyEvent)
    }

    private fun renderEvent(event: FaceVerifyEvent) {
        progressHelper.dismiss()
        Logger2.log("RENDER EVENT FRAGMENT")
        when (event) {
            is FaceVerifyEvent.Back -> navigator.popCurrent()
            is FaceVerifyEvent.Idle -> faceViewModel.startFaceVerification()
            is FaceVerifyEvent.SuccessFaceVerifyStart -> {
                // Hides the tips and records the capture screen before launching the session with
                // the new token.
                setTipsVisible(false)
                faceViewModel.logEvent(TrackingEvent.MP_SCREEN_FACE_VERIFICATION_CAPTURE)
                currentToken = event.token
                launchBioSession(activity, currentToken)
            }

            is FaceVerifyEvent.SuccessFaceVerifyResult -> {
                // The KYC flag is saved as the string "true" before any navigation branch runs.
                faceViewModel.savePreference("is_kyc_verification_succeed", "true")
                // Checks run in order: an empty name goes to the preferred-name screen, then a
                // booking-detail entry closes quietly after clearing the success-dialog flag, and
                // otherwise a success dialog is shown.
                if (event.prefName.isEmpty()) {
                    navigator.pushFragment(PreferredNameFragment::class.java)
                } else if (faceViewModel.isFromBookingDetail) {
                    progressHelper.dismiss()
                    faceViewModel.clearSuccessDialogFlag()
                    closeScreen()
                } else {
                    progressHelper.dismiss()
                    show(
                        title = getString(R.string.youre_verified),
                        message = getString(R.string.kyc_verified_subtitle, event.prefName),
                        imageResId = R.drawable.ic_kyc_verified_tick,
                        primaryAction = getString(R.string.action_sweet) to {
                            // Confirming the dialog clears to the root when the view model asks
                            // for it; otherwise only this screen is popped.
                            if (faceViewModel.shouldPopToRoot()) {
                                navigator.clearBackStack()
                            } else {
                                navigator.popCurrent()
                            }
                        },
                        isCancelable = true
                    ).show(childFragmentManager, FragmentTags.successDialog)
                }
            }

            is FaceVerifyEvent.ErrorBioFailure -> showFailureUi(requireActivity(), event.error)
            is FaceVerifyEvent.Error -> show(
                title = event.error.title,
                message = event.error.message,
                primaryAction = getString(R.string.action_okay) to {
                    // A general error closes the screen once it is acknowledged.
                    navigator.popCurrent()
                },
                isCancelable = true
            ).show(childFragmentManager, FragmentTags.errorDialog)

            is FaceVerifyEvent.ValidateResultErrorString -> show(
                title = getString(R.string.error_general),
                message = event.error,
                primaryAction = getString(R.string.action_okay) to {
                },
                isCancelable = true
            ).show(childFragmentManager, FragmentTags.errorDialog)

            FaceVerifyEvent.Cancel -> navigator.popCurrent()
            // Retry needs no UI here.
            FaceVerifyEvent.Retry -> {}
            // A short toast marks validation in progress.
            FaceVerifyEvent.Validating -> Toast.makeText(
                context,
                "Validating .....",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before click listeners are bound, and the binding hook runs last.
        setupViews()
        bindClickListeners()
        setupBinding(binding)
    }

    companion object {
        fun newInstance(isFromBookingDetail: Boolean): FaceVerifyFragment {
            return FaceVerifyFragment().apply {
                // Packs the flag into the arguments under "IS_FROM_BOOKING_DETAIL".
                arguments = bundleOf("IS_FROM_BOOKING_DETAIL" to isFromBookingDetail)
            }
        }

    }
}

/*
 * Shows the ID-verification consent screen: a header with the logo and title, a consent label
 * whose privacy-notice phrase opens a web view, and a checkbox that enables the button leading to
 * IxrerexIdVerificationFragment. newInstance stores a flag in the arguments, onCreate reads it
 * back into updateCommPref, and the header setup later reads that field. When the flag is true,
 * the stored profile's email is passed once to the view model's updateCommunicationPrefs. All
 * listeners are wired in setupPrivacyNotice, and they only hide the keyboard, navigate, or toggle
 * the submit button.
 */
package app.verification

import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.common.PreferenceStorage
import app.common2.SpannableHighlighter
import app.faceverify.IxrerexIdVerificationFragment
import app.model.AppConfig
import app.ui.hideKeyboard
import app.viewbinding.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sg.bravetor.booking.R
import dagger.hilt.android.AndroidEntryPoint
import app.databinding2.CheckItemBinding as FragmentIxrerexVerificationBinding
import verification.web.WebViewFragment

@AndroidEntryPoint(BaseVerificationFragment::class)
class IxrerexVerificationFragment :
    Hilt_IxrerexVerificationFragment(R.layout.fragment_ixrerex_verification) {

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var featureConfig: AppConfig

    /**
     * Written only in onCreate and read in the coroutine started by setupHeader; onCreate runs
     * before onViewCreated, so the coroutine sees the argument's value.
     */
    private var updateCommPref = false

    companion object {
        private const val IS_UPDATE_COMM_PREF = "IS_UPDATE_COMM_PREF"

        /**
         * @param isUpdateCommPref Default to false
         * true -> send communication preferences for the stored profile's email
         */
        fun newInstance(isUpdateCommPref: Boolean = false) =
            IxrerexVerificationFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onCreate, or the flag silently falls back
                    // to false.
                    putBoolean(IS_UPDATE_COMM_PREF, isUpdateCommPref)
                }
            }
    }

    private val binding by viewBinding(
        viewBindingFactory = FragmentIxrerexVerificationBinding::bind
    )
    private val viewModel by viewModels<VerificationViewModel>()

    override fun provideViewModel(): VerificationViewModel {
        return viewModel
    }

    override fun renderState(event: Any) {
        // Nothing to render for this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance has no arguments, so updateCommPref stays false
        // and no preferences are sent.
        arguments?.let {
            updateCommPref = it.getBoolean(IS_UPDATE_COMM_PREF)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        setupHeader()
        setupPrivacyNotice()
        checkBinding(binding)
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_ID_VERIF_INFO)
    }

    private fun setupHeader() {
        FirebaseCrashlytics.getInstance().log("IxrerexVerificationFragment")
        binding.iconPanel?.apply {
            icon.setImageResource(R.drawable.ic_logo_ixrerex)
            text.text = getString(R.string.ixrerex_verification_title)
            text.setTextSize(19.0F)
        }
        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed before the
        // profile emits; first() takes only the current profile, and a null profile or null email
        // ends the coroutine without a request.
        viewLifecycleOwner.lifecycleScope.launch {
            if (updateCommPref) {
                val profile = preferenceStorage.observeUserProfile().first()
                val emailAddress = profile?.email ?: return@launch
                viewModel.updateCommunicationPrefs(emailAddress)
            }
        }
    }

    private fun setupPrivacyNotice() {
        // Resolved once here and captured by the click handler, so the web view's title is fixed
        // when the notice is set up.
        val title = getString(R.string.ixrerex_view_privacy_notice_title)
        // The consent text comes from remote config, with the privacy-notice string as the phrase
        // to which the clickable span is given.
        val spannedText = SpannableHighlighter.highlightSpans(
            message = featureConfig.ixrerexUserConsentLabel,
            highlights = listOf(getString(R.string.privacy_notice)),
            styles = listOf(
                object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        // The web view receives its URL and title through the "redirect_url" and
                        // "title" argument keys.
                        val fragment = WebViewFragment.newInstance(
                            onDone = {}
                        ).apply {
                            arguments = Bundle().apply {
                                putString("redirect_url", featureConfig.ixrerexUserConsentLink)
                                putString("title", title)
                            }
                        }
                        navigator.pushFragment(fragment)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Set after super so this color replaces the default link color.
                        ds.color = ContextCompat.getColor(requireContext(), R.color.zambezi)
                    }
                }
            )
        )
        binding.statusText.text = spannedText
        // Without LinkMovementMethod, taps on the ClickableSpan in the TextView would not reach
        // onClick.
        binding.statusText.movementMethod = LinkMovementMethod.getInstance()
        // A tap anywhere on the root only dismisses the keyboard.
        binding.root.setOnClickListener(::onCloseClicked)
        // The header icon acts as a skip: it hides the keyboard and pops this screen.
        binding.iconPanel?.icon?.setOnClickListener(::onSkipClicked)
        binding.submitButton.setOnClickListener(::onNextClicked)
        binding.selectCheckBox.setOnCheckedChangeListener(::onConsentToggled)
    }

    private fun onCloseClicked(view: View) {
        hideKeyboard()
    }

    private fun onSkipClicked(view: View) {
        hideKeyboard()
        navigator.popCurrent()
    }

    private fun onNextClicked(view: View) {
        FirebaseCrashlytics.getInstance().log("RegisterFragment.BTN_NEXT")
        navigator.pushFragment(IxrerexIdVerificationFragment::class.java)
    }

    private fun onConsentToggled(compoundButton: CompoundButton, checked: Boolean) {
        // Each toggle sets the submit button's enabled state to match the checkbox, so Next works
        // only while consent is checked.
        binding.submitButton.isEnabled = checked
    }
}

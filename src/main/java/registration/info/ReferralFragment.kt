/*
 * Shows the registration-choice screen and sends each of its three buttons to a next screen. When
 * the view is created, it logs a Crashlytics breadcrumb, hides the keyboard, wires the click
 * listeners, passes the binding to validateBinding and records a tracking event through the view
 * model. Two buttons push fragments built by the injected AuthProxy. The register button either
 * pops back or pushes a sign-up form, depending on the name parsed from the host activity. The
 * click handlers live in the companion object and take the fragment as an argument, so they reach
 * its navigator and proxy through it.
 */
package registration.info

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common.FragmentNameParser
import app.ui.hideKeyboard
import app.viewbinding.viewBinding
import auth.AuthProxy
import authentication.R
import authentication.databinding.FragmentSetupRegisterInfoBinding
import authentication.register.form.SignUpFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseAuthFragment::class)
class ReferralFragment : Hilt_ReferralFragment(R.layout.fragment_setup_register_info) {
    private val binding by viewBinding(FragmentSetupRegisterInfoBinding::bind)
    private val viewModel: RegisterInfoViewModel by viewModels()

    @Inject
    lateinit var authProxy: AuthProxy

    override fun provideViewModel(): RegisterInfoViewModel = viewModel

    override fun handleEvent(event: Any) {
        // Incoming events must be SetupEvent instances, because this cast throws
        // ClassCastException for any other type.
        handleEvent(event as SetupEvent)
    }

    fun handleEvent(event: SetupEvent) {
        // This screen does not react to any event.
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        logScreenEntry()
        bindClickListeners()
        validateBinding(binding)
        viewModel.logEvent(TrackingEvent.MP_SCREEN_REGISTRATION_CHOICE)
    }

    private fun logScreenEntry() {
        FirebaseCrashlytics.getInstance().log("SetupRegisterInfoFragment")
        hideKeyboard()
    }

    private fun bindClickListeners() {
        binding.myInfoButton.setOnClickListener { onMyInfoClicked(this, it) }
        binding.manualButton.setOnClickListener { onManualClicked(this, it) }
        binding.registerButton.setOnClickListener { onRegisterClicked(this, it) }
    }

    companion object {
        private fun onMyInfoClicked(
            fragment: ReferralFragment,
            view: View?,
        ) {
            FirebaseCrashlytics.getInstance().log("BUTTON_REGISTER_MYINFO_OPTION")
            fragment.navigator.pushFragment(fragment.authProxy.createMyInfoWebViewFragment())
        }

        private fun onManualClicked(
            fragment: ReferralFragment,
            view: View?,
        ) {
            FirebaseCrashlytics.getInstance().log("BUTTON_REGISTER_MANUAL_OPTION")
            fragment.navigator.pushFragment(fragment.authProxy.createManualVerificationFragment(true))
        }

        private fun onRegisterClicked(
            fragment: ReferralFragment,
            view: View?,
        ) {
            // A parsed name of "main" in any letter case, such as "Main", pops the current screen,
            // while any other name pushes the sign-up form created with "SETUP_REGISTER_FRAGMENT".
            if (FragmentNameParser().extractFragmentName(fragment.activity).equals("main", ignoreCase = true)) {
                fragment.navigator.popFragment()
            } else {
                fragment.navigator.pushFragment(SignUpFragment.newInstance("SETUP_REGISTER_FRAGMENT"))
            }
        }
    }
}

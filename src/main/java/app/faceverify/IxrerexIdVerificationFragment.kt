/*
 * Shows the first screen of driving-licence verification: the chosen country, a MyInfo option when
 * the profile is inactive, and a verify-now action that needs camera permission. It shares the
 * activity-scoped CountrySearchViewModel with CountryPickerFragment, so "edit country" opens the
 * picker and the Compose content redraws when selectedCountry emits a new value. When the view is
 * created, it links the loading dialog to the model's loading state, draws the screen and asks the
 * model to load countries. Verify-now pushes IxrerexIdVerifyFragment with the country's alpha-3
 * code, either at once or after a permission request grants every camera permission.
 */
package app.faceverify

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import app.analytics2.TrackingEvent
import app.common.PermissionHelper
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.databinding2.LoadingBinding as FragmentIxrerexIdVerificationBinding
import app.theme.FdsTheme
import app.ui.hideKeyboard
import app.viewbinding.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import verification.R
import verification.web.MyInfoWebViewFragment

@AndroidEntryPoint(ViewModelFragment::class)
class IxrerexIdVerificationFragment : Hilt_IxrerexIdVerificationFragment(R.layout.fragment_ixrerex_id_verification) {

    override val viewModel: CountrySearchViewModel
        get() = sharedViewModel

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    private val sharedViewModel by activityViewModels<CountrySearchViewModel>()

    private val binding by viewBinding(FragmentIxrerexIdVerificationBinding::bind)

    @Inject
    lateinit var progressHelper: LoadingDialog

    private val requestCode = 1888

    /**
     * The launcher is registered as a property initializer, before the fragment is created, as the
     * Activity Result API requires. It goes on only if every requested permission was granted. If
     * any one is denied, the user stays on this screen. A missing alpha-3 code becomes an empty
     * string.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { isGranted ->
        val granted = isGranted.all { it.value }
        if (granted) {
            val code = viewModel.selectedCountry.value.alpha3Code ?: ""
            navigator.pushFragment(IxrerexIdVerifyFragment.newInstance(code))
        }
    }

    override fun onEvent(event: Any) {
        handleEvent(event as VerificationEvent)
    }

    // This screen does not react to any event.
    fun handleEvent(event: VerificationEvent) {
    }

    override fun onDestroyView() {
        // The loading dialog is dismissed before the view is torn down, so it does not outlive the
        // screen that showed it.
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        initUI()
        setupListeners()
        applyBinding(binding)
    }

    private fun initUI() {
        progressHelper.observeLoading(this, viewModel.loading)

        FirebaseCrashlytics.getInstance().log("IxrerexIDVerificationFragment")

        binding.composeState.text.text = getString(R.string.drive_license)

        binding.composeView.setContent {
            FdsTheme {
                // Both values are read through collectAsState, so coming back from the picker with
                // a new country, or a change in profile status, redraws the screen.
                val selectedCountry by viewModel.selectedCountry.collectAsState()
                val isProfileInactive by viewModel.isProfileInactive.collectAsState()
                // A null selected country is shown as an empty name.
                ixrerexIdVerificationScreen(countryNames = selectedCountry?.name ?: "",
                    showMyInfoOption = isProfileInactive,
                    onNext = {
                        navigator.pushFragment(MyInfoWebViewFragment.newInstance("IXREREX_FRAGMENT"))
                    },
                    onEditCountry = { navigator.pushFragment(CountryPickerFragment::class.java) },
                    onClickVerifyNow = {
                        checkPermissionAndProceed()
                    }

                )
            }
        }

        // This runs on every view creation, after the Compose content is set, and the list appears
        // once the model's flows emit.
        viewModel.loadCountries()

        viewModel.logEvent(TrackingEvent.MP_SCREEN_SELECT_DRIVE_LICENSE)
    }

    private fun checkPermissionAndProceed() {
        FirebaseCrashlytics.getInstance().log("RegisterFragment.BTN_NEXT")
        // If camera permissions are already held, the verify screen opens at once. Otherwise
        // requestPermissions receives the camera rationale text and permissionLauncher, whose
        // callback does the same push once every permission is granted.
        if (PermissionHelper.hasPermissions(requireContext(), PermissionHelper.cameraPermissions)) {
            val code = viewModel.selectedCountry.value.alpha3Code ?: ""
            navigator.pushFragment(IxrerexIdVerifyFragment.newInstance(code))
        } else {
            requestPermissions(
                PermissionHelper.cameraPermissions,
                permissionLauncher,
                getString(R.string.rationale_camera)
            )
        }
    }

    private fun setupListeners() {
        binding.root.setOnClickListener { hideKeyboard() }
        binding.composeState.icon.setOnClickListener {
            hideKeyboard()
            navigator.popCurrent()
        }
    }

    companion object

}

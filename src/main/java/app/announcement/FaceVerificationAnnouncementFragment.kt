/*
 * Shows an announcement screen before face verification and routes the user to the next
 * verification step when they tap its action button. The fragment sets up the toolbar, then hosts
 * a Compose screen that reads from the same `FaceVerifyViewModel`. The screen's button calls
 * `navigateScreen`, which picks the next fragment from `viewModel.fromPage` and the verified flags
 * in `viewModel.state`. Any event sent to `onEvent` dismisses the injected loading dialog.
 */
package app.announcement

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.common.PreferenceStorage
import app.common2.LoadingDialog
import app.faceverify.IxrerexIdVerifyFragment
import app.faceverify.ViewModelFragment
import app.navigation.AppNavigator
import app.theme.FdsTheme
import app.verification.IxrerexVerificationFragment
import app.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sg.bravetor.verification.R
import app.databinding2.ComposeCardBinding as FragmentFaceVerificationAnnouncementBinding

@AndroidEntryPoint(ViewModelFragment::class)
class FaceVerificationAnnouncementFragment :
    Hilt_FaceVerificationAnnouncementFragment(R.layout.fragment_face_verification_announcement) {

    @Inject
    lateinit var progressHelper: LoadingDialog

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    @Inject
    lateinit var verificationProxy: AppNavigator

    private val binding: FragmentFaceVerificationAnnouncementBinding by viewBinding(
        FragmentFaceVerificationAnnouncementBinding::bind
    )

    /**
     * Scoped to this fragment, and passed to the Compose screen so that the screen and the routing
     * logic share one instance.
     */
    override val viewModel: FaceVerifyViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        bindLayout(binding)
    }

    companion object {
        /**
         * Stores `fromPage` under the "FROM_PAGE" key. The code in this file reads
         * `viewModel.fromPage` and never reads this argument directly.
         */
        fun newInstance(fromPage: String): FaceVerificationAnnouncementFragment {
            val fragment = FaceVerificationAnnouncementFragment()
            val bundle = Bundle()
            bundle.putString("FROM_PAGE", fromPage)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun initUI() {
        binding.composeState.toolbarTitle.text = getString(R.string.facial_recog_title)
        binding.composeState.closeButton.setImageResource(R.drawable.ic_round_close)
        val color = ContextCompat.getColor(requireContext(), R.color.whiteclr)
        binding.composeState.closeButton.imageTintList = ColorStateList.valueOf(color)
        // The comparison ignores case, so the close button pops the current screen for any entry
        // point other than a booking-detail one.
        binding.composeState.closeButton.setOnClickListener {
            if (!viewModel.fromPage.equals("BookingDetailFragment", true)) {
                navigator.popCurrent()
            }
        }

        // For a booking-detail entry, the title and the close button are hidden, so this screen
        // cannot be closed from the toolbar.
        if (viewModel.fromPage.isNotEmpty() && viewModel.fromPage.equals("BookingDetailFragment", true)) {
            binding.composeState.toolbarTitle.visibility = View.GONE
            binding.composeState.closeButton.visibility = View.GONE
        }

        binding.composeView.setContent {
            FdsTheme {
                // `navigateScreen` is passed as a function reference, so every tap on the screen's
                // button runs the routing below.
                FaceVerificationAnnouncementScreen(
                    viewModel = viewModel,
                    onActionClick = ::navigateScreen,
                )
            }
        }
    }

    private fun navigateScreen() {
        // From BookingDetailFragment, a MyInfo-verified user goes straight to face verification.
        // Any other user, including one with a null state, goes to the Ixrerex ID step.
        if (viewModel.fromPage.isNotEmpty() && viewModel.fromPage.equals("BookingDetailFragment", true)) {
            if (viewModel.state.value?.verifiedMyinfo == true) {
                navigator.pushFragment(
                    FaceVerifyFragment.newInstance(
                        isFromBookingDetail = true
                    )
                )
            } else {
                navigator.pushFragment(IxrerexIdVerifyFragment())
            }
        } else {
            // The flags are compared with `== true` and `== false`, so a null state matches
            // neither of these branches. For example, manual true, MyInfo false and Ixrerex false
            // leads to `IxrerexVerificationFragment`.
            if (viewModel.state.value?.verifiedManual == true && viewModel.state.value?.verifiedMyinfo == false) {
                // Ixrerex was already submitted, so continue with IxrerexIdVerifyFragment
                if (viewModel.state.value?.verifiedIxrerex == true) {
                    navigator.pushFragment(IxrerexIdVerifyFragment())
                } else {
                    navigator.pushFragment(IxrerexVerificationFragment())
                }
            } else if (viewModel.state.value?.verifiedManual == false && viewModel.state.value?.verifiedMyinfo == true) {
                navigator.pushFragment(FaceVerifyFragment.newInstance(isFromBookingDetail = false))
            } else {
                // Reached when both flags are true, both are false, or the state is null.
                // `verificationProxy` then supplies the fragment.
                navigator.pushFragment(verificationProxy.createFragment())
            }
        }
    }

    public override fun onEvent(event: Any) {
        handleHideProgress(event as AnnouncementState)
    }

    /**
     * The event's contents are not read. Every call only dismisses the progress dialog.
     */
    fun handleHideProgress(event: AnnouncementState) {
        progressHelper.dismiss()
    }
}

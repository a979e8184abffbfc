/*
 * Runs the startup screen. It first checks Google Play services; if they are missing, it shows the
 * platform error dialog, and dismissing that dialog finishes the activity. When the services are
 * available, it fetches and syncs the push token, plays the Lottie animation, and loads
 * first-launch and login state through the view model, all at once, and waits for all four to
 * finish. It then routes to onboarding, to MainActivity with a redirect URL, or back to the host
 * through StateListener.
 */
package splash

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.StateListener
import app.logging.Logger
import app.onboarding.ui.OnboardingContainerFragment
import app.util.viewBinding
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.bravetor.booking.R
import sg.bravetor.booking.databinding.FragmentSplashBinding
import sg.bravetor.booking.entry.main.MainActivity

/**
 * A Fragment representing a splash UI.
 */
@AndroidEntryPoint(BaseSplashFragment::class)
class SplashFragment: Hilt_SplashFragment(R.layout.lottie) {
    private val binding by viewBinding(FragmentSplashBinding::bind)
    /**
     * Set only when the host context implements StateListener. When it is null, the final branch
     * of checkAndNavigate does nothing.
     */
    private var listener: StateListener? = null
    /**
     * Passed to getErrorDialog as the request code for the resolution flow.
     */
    private val requestCode = 100
    /**
     * Kept so that a repeated check dismisses the previous dialog before it shows a new one.
     */
    private var errorDialog: Dialog? = null

    companion object Factory {
        /**
         * Stores the deep link (null allowed) in the arguments under the key "DEEPLINK_URL".
         */
        fun newInstance(deeplinkUrl: String?): SplashFragment {
            val fragment = SplashFragment()
            val args = Bundle()
            args.putString("DEEPLINK_URL", deeplinkUrl)
            fragment.arguments = args
            return fragment
        }
    }

    override val viewModel: SplashViewModel by viewModels()

    override fun onEvent(event: ScreenEvent) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StateListener) {
            listener = context
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here so the fragment holds no reference to the host after it is destroyed.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initScreen runs only when Play services report SUCCESS; otherwise no startup step
        // begins.
        checkPlayServices(onAvailable = { initScreen() })
    }

    private suspend fun playLottieAnimation() {
        // Suspends until the animation ends or is cancelled, and resumes with Unit in both cases.
        // The isActive check stops a second resume on a continuation that was already resumed or
        // cancelled.
        suspendCancellableCoroutine { continuation ->
            binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    Logger.verbose("Splash animation completed")
                    if (continuation.isActive) continuation.resume(Unit)
                }
                override fun onAnimationCancel(animator: Animator) {
                    Logger.verbose("Splash animation cancelled")
                    if (continuation.isActive) continuation.resume(Unit)
                }
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }


    private fun checkPlayServices(onAvailable: () -> (Unit)) {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(requireContext())
        if (result != ConnectionResult.SUCCESS) {
            errorDialog?.dismiss()
            // getErrorDialog can return null, which is why the dialog is reached through safe
            // calls.
            errorDialog = googleApi.getErrorDialog(requireActivity(), result, requestCode)
            errorDialog?.setOnDismissListener { onErrorDialogDismissed(it) }
            errorDialog?.show()
        } else {
            onAvailable()
        }
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface) {
        // Any dismissal closes the activity, whatever the user did in the dialog.
        requireActivity().finish()
    }

    private suspend fun updateFcmToken() {
        // Get Firebase FCM token and send it to the backend if not blank
        val firebaseToken = fetchFcmToken()
        // A blank token skips both the backend sync and the AppsFlyer uninstall-token update. This
        // includes the empty string that fetchFcmToken returns on failure.
        if (firebaseToken.isNotBlank()) {
            viewModel.syncFcmToken(firebaseToken)
            Logger.verbose("FCM token synced with backend")
            val appsFlyer = AppsFlyerLib.getInstance()
            appsFlyer.updateServerUninstallToken(requireContext(), firebaseToken)
            Logger.verbose("Firebase token in AppsFlyerLib updated successfully.")
        }
    }

    private suspend fun fetchFcmToken(): String {
        // Turns the Task callback into a suspend call. A failed fetch resolves to "" instead of
        // throwing, so it does not cancel the sibling startup steps.
        return suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logger.debug(
                        "Fetching FCM registration token failed",
                        task.exception
                    )
                    if (continuation.isActive) continuation.resume("")
                    return@addOnCompleteListener
                }

                // Get new FCM registration token
                val token = task.result
                if (continuation.isActive) continuation.resume(token)
            }
        }
    }

    private suspend fun checkAndNavigate() {
        // Recreate the activity instead of navigating once the state is saved
        if (isStateSaved) {
            requireActivity().recreate()
            return
        }

        // The order of these checks matters: a new user goes to onboarding even if they also count
        // as logged in.
        if (viewModel.isNewUser()) {
            navigator.pushFragment(OnboardingContainerFragment.newInstance())
        }
        else if (viewModel.isLoggedIn()) {
            val context = requireActivity()
            val intent = Intent(requireContext(), MainActivity::class.java)
            // MainActivity starts in a fresh task and the current task is cleared, so pressing
            // back cannot return to the splash screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.data = Uri.parse(viewModel.redirectUrl())
            context.startActivity(intent)
        }
        else {
            listener?.onStateChanged(true)
        }
    }

    private fun initScreen() {
        viewModel.saveFlag("is_pref_name_page_showing", "false")
        setNavigationFor(requireActivity().window, binding.base)
        // Tied to the view lifecycle, so destroying the view cancels the pending steps and the
        // navigation that follows them.
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait until all steps are performed
            coroutineScope {
                launch {
                    updateFcmToken()
                }

                launch {
                    playLottieAnimation()
                }

                launch {
                    viewModel.loadFirstLaunch()
                }

                launch {
                    viewModel.loadLoggedIn()
                }
            }

            checkAndNavigate()
        }
    }
}

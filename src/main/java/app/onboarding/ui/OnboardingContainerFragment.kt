/*
 * Builds a Compose carousel of three slides from drawable and string resources and, when the
 * carousel calls back that it is done, stores that the first launch is over before telling the
 * host activity to move on. The preference write and the host call run in order inside one
 * coroutine tied to the view's lifecycle, so the host hears nothing until saveFirstLaunch has
 * returned.
 */
package app.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.PreferenceStorage
import app.common.StateListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import onboarding.OnboardingScreen
import sg.bravetor.booking.R

/**
 * Shows the onboarding carousel to a new user. Finishing it records that the first launch is
 * over and hands the host on to login.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingContainerFragment : Hilt_OnboardingContainerFragment() {

    @Inject
    lateinit var preferenceStorage: PreferenceStorage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The titles and subtitles are resolved once, when the view is created, so they follow
            // the locale the fragment has at that moment.
            val slides = listOf(
                OnboardingInfo(R.drawable.onboarding_slide_1, getString(R.string.onboarding_title_1), getString(R.string.onboarding_subtitle_1)),
                OnboardingInfo(R.drawable.onboarding_slide_2, getString(R.string.onboarding_title_2), getString(R.string.onboarding_subtitle_2)),
                OnboardingInfo(R.drawable.onboarding_slide_3, getString(R.string.onboarding_title_3), getString(R.string.onboarding_subtitle_3)),
            )
            setContent { MaterialTheme { OnboardingScreen(slides, onFinish = ::finishOnboarding) } }
        }

    private fun finishOnboarding() {
        // The coroutine belongs to the view's lifecycle, so it is cancelled with the view; a host
        // that is not a StateListener is never called, and the stored flag still changes.
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceStorage.saveFirstLaunch(false)
            (activity as? StateListener)?.onStateChanged(true)
        }
    }

    companion object {
        fun newInstance() = OnboardingContainerFragment()
    }
}

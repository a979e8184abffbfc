/*
 * Splash fragments extend this class and pass in the layout id to inflate. The navigator is taken
 * from the host when the host implements FragmentNavigator. The view model's ScreenEvent stream is
 * delivered to onEvent only while the view is at least STARTED. Collection runs in the view's
 * lifecycle scope, so onEvent does not run once the view is stopped or destroyed.
 */
package splash

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation2.FragmentNavigator
import kotlinx.coroutines.launch

/** Base of the splash screen: its host's navigator, its view model's events, full-screen drawing. */
abstract class BaseSplashFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    abstract val viewModel: SplashViewModel

    /**
     * This is assigned only in onAttach, and only when the host implements FragmentNavigator;
     * otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: FragmentNavigator

    abstract fun onEvent(event: ScreenEvent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            navigator = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection whenever the view drops below STARTED and
            // starts a new collection each time it reaches STARTED again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow<ScreenEvent>().collect { onEvent(it) }
            }
        }
    }

    /** Draws the screen behind the system bars and hides the status bar. */
    protected fun setNavigationFor(window: Window, view: View) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, view).hide(WindowInsetsCompat.Type.statusBars())
    }
}

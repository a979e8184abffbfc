package app.login

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import app.navigation2.FragmentNavigator
import app.ui2.BaseFragment
import app.ui2.BaseViewModel

/**
 * Base of the login screen: hands each event of its view model to handleEvent and pushes screens
 * on the host activity's navigator.
 */
abstract class UiFragment<E> : BaseFragment<BaseViewModel, E>() {

    abstract fun handleEvent(event: E)

    override fun renderEvent(event: E) = handleEvent(event)

    /** The host activity, which pushes and pops the screens. */
    fun navigator(): FragmentNavigator = requireActivity() as FragmentNavigator

    /** The screen resizes above the keyboard and gets the window insets again. */
    fun configureWindow(window: Window, view: View) {
        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        ViewCompat.requestApplyInsets(view)
    }
}

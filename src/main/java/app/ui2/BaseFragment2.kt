/*
 * Base fragment that takes its navigator from a host activity implementing FragmentNavigator and,
 * while its view exists, reports each connectivity change to the onConnectivityChanged hook.
 * Progress display goes to the host BaseActivity, and two helpers switch the window between
 * drawing behind the system bars and fitting inside them.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.common.ConnectivityLiveData
import app.navigation2.FragmentNavigator

abstract class BaseFragment2<VM : BaseViewModel, E: Any>: BaseFragment<VM, E> {

    constructor() : super()
    constructor(layoutRes: Int) : super(layoutRes)
    /**
     * Assigned only in onAttach when the host implements FragmentNavigator; otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: FragmentNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            this.navigator = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A detached fragment has no context, so no observer is registered.
        val context = context ?: return
        // Forward every connectivity change to the fragment
        ConnectivityLiveData(context).observe(viewLifecycleOwner) { isConnected ->
            if (isConnected != true) {
                // Disconnected maps to false and connected to true, so overriding
                // onConnectivityChanged receives every connectivity change.
                onConnectivityChanged(false)
                // A null emission also fails the != true check and is reported as disconnected.
                return@observe
            }
            onConnectivityChanged(true)
        }
    }

    /**
     * Nothing happens when the host activity is not a BaseActivity.
     */
    protected fun setProgressVisible(visible: Boolean) {
        (activity as? BaseActivity<*, *>)?.onLoadingChanged(visible)
    }

    protected open fun onConnectivityChanged(isConnected: Boolean) {
    }

    protected fun disableEdgeToEdge(window: Window, mainContainer: View) {
        // Content is laid out inside the system bars again, and the bars hidden by
        // enableEdgeToEdge are shown.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowInsetsController = WindowInsetsControllerCompat(window, mainContainer)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    protected fun enableEdgeToEdge(window: Window, mainContainer: View) {
        // Content draws behind the bars, but only the status bar is hidden; a swipe brings the
        // bars back temporarily.
        WindowCompat.setDecorFitsSystemWindows(window,false)

        val windowInsetsController = WindowInsetsControllerCompat(window, mainContainer)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

}

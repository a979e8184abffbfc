/*
 * Exposes the FragmentNavigator interface by forwarding each call to the host Context, viewed as
 * the aliased Navigator. No state of its own is kept, so back-stack and fragment changes happen in
 * the host.
 */
package app.navigation

import analytics2.FragmentNavigator
import android.content.Context
import androidx.fragment.app.Fragment
import app.navigation2.FragmentNavigator as Navigator

class NavigatorAdapter(
    private val context: Context
) : FragmentNavigator {

    /**
     * The cast runs at construction, so a Context that is not a Navigator throws
     * ClassCastException at once.
     */
    private val navigator: Navigator = context as Navigator

    override fun popBackStack() {
        navigator.clearBackStack()
    }

    override fun navigateTo(position: Int) {
        navigator.popBackStackTo(position)
    }

    override fun replaceWith(position: Int) {
        navigator.popBackStackCount(position)
    }

    override fun showFragment(fragment: Fragment) {
        navigator.pushFragment(fragment)
    }

    override fun hideFragment(fragment: Fragment) {
        navigator.replaceFragment(fragment)
    }
}

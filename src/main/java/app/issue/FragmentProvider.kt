/*
 * Wraps one fixed Fragment as a no-argument function that returns that same instance on every
 * call.
 */
package app.issue

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

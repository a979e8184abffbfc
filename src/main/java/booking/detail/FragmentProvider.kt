/*
 * Wraps a fragment as a function that returns that same instance.
 */
package booking.detail

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

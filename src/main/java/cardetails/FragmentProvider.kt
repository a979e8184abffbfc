/*
 * Wraps a fragment as a zero-argument function that returns that same instance on each call.
 */
package cardetails

import androidx.fragment.app.Fragment

open class FragmentProvider(fragment: Fragment): Function0<Fragment> {
    private val fragment: Fragment = fragment

    override operator fun invoke(): Fragment {
        return fragment
    }
}

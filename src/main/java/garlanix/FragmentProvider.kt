/*
 * Wraps a fixed Fragment as a function returning that same instance each call.
 */
package garlanix

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

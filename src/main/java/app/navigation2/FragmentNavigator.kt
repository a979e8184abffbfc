/*
 * Contract for moving between fragments on a back stack: push, replace, pop one or several, or
 * clear. The Class overloads create the fragment by reflection, attach the extras as its arguments
 * and hand it to the Fragment overload.
 */
package app.navigation2

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/** Shared elements of a fragment transition: each view with its transition name. */
typealias Trace = Pair<View, String>

interface FragmentNavigator {

    fun clearBackStack()
    fun popBackStackCount(count:Int)
    fun popBackStackTo(@IdRes id: Int)
    fun pushFragment(fragment: Fragment, trace: List<Trace>? = null, tag: String = "")
    fun pushFragment(clazz: Class<*>, trace: List<Trace>? = null, extra:Bundle?=null) {
        // This needs a public no-argument constructor, and the cast throws if clazz is not a
        // Fragment. No tag is passed on, so the default empty tag is used.
        pushFragment((clazz.newInstance() as Fragment).apply {
            arguments = extra
        }, trace)
    }

    fun replaceFragment(clazz: Class<*>, trace: List<Trace>? = null, extra:Bundle?=null) {
        replaceFragment((clazz.newInstance() as Fragment).apply {
            arguments = extra
        }, trace)
    }

    fun replaceFragment(fragment: Fragment, trace: List<Trace>? = null)
    fun popFragment(trace: List<Trace>? = null)
    fun popCurrent()
}

/*
 * Stateless function object that turns an existing view into its
 * FragmentSelectDamageExteriorBinding by calling bind on it.
 */
package app.issue

import android.view.View
import app.binding3.FragmentSelectDamageExteriorBinding

object DamageExteriorBinder : (View) -> FragmentSelectDamageExteriorBinding {
    override fun invoke(view: View): FragmentSelectDamageExteriorBinding =
        FragmentSelectDamageExteriorBinding.bind(view)
}

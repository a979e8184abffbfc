/*
 * Function object that binds an already inflated view to FragmentSelectDamageDriveBinding,
 * inflating nothing itself.
 */
package app.reportissue

import android.view.View
import app.binding3.FragmentSelectDamageDriveBinding

object ViewBindingFunction : (View) -> FragmentSelectDamageDriveBinding {
    override fun invoke(p0: View): FragmentSelectDamageDriveBinding = FragmentSelectDamageDriveBinding.bind(p0)
}

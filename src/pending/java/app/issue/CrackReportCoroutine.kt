/*
 * Runs the fragment's crack step first, then shows a camera screen through the fragment's
 * navigator, with tag and damage code both "Crack", plus the fragment's damage type name and the
 * view model's claim id.
 */
package app.issue

import app.navigation2.FragmentNavigator
import app.userissue.CameraFragment

suspend fun crackReport(fragment: SelectDamageExteriorFragment) {
    fragment.crackStep()
    FragmentNavigator.showFragment(
        fragment.navigator(),
        CameraFragment.newInstance(
            tag = "Crack",
            damageTypeName = fragment.damageTypeName,
            damageCode = "Crack",
            claimId = fragment.damageViewModel.claimId()
        )
    )
}

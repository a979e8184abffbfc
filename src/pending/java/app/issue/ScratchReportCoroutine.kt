/*
 * Runs the fragment's scratch step first, then shows a camera screen through the fragment's
 * navigator, with tag and damage code both "Scratch", plus the fragment's damage type name and the
 * view model's claim id.
 */
package app.issue

import app.navigation2.FragmentNavigator
import app.userissue.CameraFragment

suspend fun scratchReport(fragment: SelectDamageExteriorFragment) {
    fragment.scratchStep()
    FragmentNavigator.showFragment(
        fragment.navigator(),
        CameraFragment.newInstance(
            tag = "Scratch",
            damageTypeName = fragment.damageTypeName,
            damageCode = "Scratch",
            claimId = fragment.damageViewModel.claimId()
        )
    )
}

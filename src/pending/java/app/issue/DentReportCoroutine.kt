/*
 * Runs the fragment's dent step first, then shows a camera screen through the fragment's
 * navigator, with tag and damage code both "Dent", plus the damage type name and claim id.
 */
package app.issue

import app.navigation2.FragmentNavigator
import app.userissue.CameraFragment

suspend fun dentReport(fragment: SelectDamageExteriorFragment) {
    fragment.dentStep()
    FragmentNavigator.showFragment(
        fragment.navigator(),
        CameraFragment.newInstance(
            tag = "Dent",
            damageTypeName = fragment.damageTypeName,
            damageCode = "Dent",
            claimId = fragment.damageViewModel.claimId()
        )
    )
}

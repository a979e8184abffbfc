/*
 * Builds the navigation directions for leaving the tutorial screen: one action with no arguments
 * leads to camera loading, and one leads to camera failure and packs two boolean flags into a
 * Bundle whenever its arguments are read.
 */
package sg.zentanix.bio.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import resources.R

class BioTutorialFragmentDirections private constructor() {
  data class ActionBioIntroductionFragmentToBioCameraFailureFragment(
    val permission: Boolean = false,
    val neverAskAgain: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_bioIntroductionFragment_to_bioCameraFailureFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments; the tutorial calls this action
        // without values, so both keys are stored as false.
        val result = Bundle()
        result.putBoolean("permission", this.permission)
        result.putBoolean("neverAskAgain", this.neverAskAgain)
        return result
      }
  }

  companion object {
    fun actionBioIntroductionFragmentToBioCameraLoadingFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_bioIntroductionFragment_to_bioCameraLoadingFragment)

    fun actionBioIntroductionFragmentToBioCameraFailureFragment(
      permission: Boolean = false,
      neverAskAgain: Boolean = false
    ): NavDirections = ActionBioIntroductionFragmentToBioCameraFailureFragment(permission, neverAskAgain)
  }
}

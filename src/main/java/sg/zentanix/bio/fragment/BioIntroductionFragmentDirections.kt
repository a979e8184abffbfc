/*
 * Builds the two navigation actions out of the introduction screen, one to the tutorial screen and
 * one to the explainer screen; both carry only an action id, with no arguments.
 */
package sg.zentanix.bio.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import res.ResourceIds

class BioIntroductionFragmentDirections private constructor() {
  public companion object {
    public fun actionBioIntroductionFragmentToBioTutorialFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_bioIntroductionFragment_to_bioTutorialFragment)

    public fun actionBioIntroductionFragmentToBioExplainerFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_bioIntroductionFragment_to_bioExplainerFragment)
  }
}

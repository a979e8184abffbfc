/*
 * Builds the two navigation actions out of the failure screen, one to the helpdesk screen and one
 * to the tips dialog; each carries only its action id, with no arguments.
 */
package sg.zentanix.bio.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import res.ResourceIds

class BioFailureFragmentDirections private constructor() {
  public companion object {
    public fun actionBioFailureFragmentToBioHelpdeskFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_bioFailureFragment_to_bioHelpdeskFragment)

    public fun actionBioFailureFragmentToBioTipsDialogFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_bioFailureFragment_to_bioTipsDialogFragment)
  }
}

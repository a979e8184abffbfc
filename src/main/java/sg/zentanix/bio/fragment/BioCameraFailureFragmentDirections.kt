/*
 * Builds the argument-free action from this failure screen to the camera loading destination.
 */
package sg.zentanix.bio.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import res.R

public class BioCameraFailureFragmentDirections private constructor() {
  public companion object {
    public fun actionBioCameraFailureFragmentToBioCameraLoadingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_bioCameraLoadingFragment)
  }
}

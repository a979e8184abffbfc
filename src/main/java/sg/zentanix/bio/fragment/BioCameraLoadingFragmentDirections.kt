/*
 * Builds the navigation actions that lead from the camera loading screen to one of two failure
 * screens, each action carrying its resource id and a Bundle of arguments. Callers go through the
 * companion factories, and the navigation component then reads actionId and arguments, so the
 * Bundle keys must match the names the destination screens read.
 */
package sg.zentanix.bio.fragment

import resources.ResourceIds
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import sg.zentanix.bio.model.BioResult

/**
 * The private constructor leaves the companion object as the only entry point, and the class
 * itself holds no state.
 */
public class BioCameraLoadingFragmentDirections private constructor() {
  public data class ActionBioCameraLoadingFragmentToBioCameraFailureFragment(
    public val permission: Boolean = false,
    public val neverAskAgain: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionBioCameraLoadingFragmentToBioCameraFailureFragment

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read of arguments, so no two reads share one; with the
        // defaults, both keys hold false.
        val result = Bundle()
        result.putBoolean("permission", this.permission)
        result.putBoolean("neverAskAgain", this.neverAskAgain)
        return result
      }
  }

  public data class ActionBioCameraLoadingFragmentToBioFailureFragment(
    public val bioFailureState: BioResult.BioFailure,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionBioCameraLoadingFragmentToBioFailureFragment

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The type is tested at run time, and Parcelable is preferred over Serializable; if
        // BioFailure implements neither, building the action still succeeds and only reading
        // arguments throws.
        if (Parcelable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
          result.putParcelable("bioFailureState", this.bioFailureState as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
          result.putSerializable("bioFailureState", this.bioFailureState as Serializable)
        } else {
          throw UnsupportedOperationException(BioResult.BioFailure::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionBioCameraLoadingFragmentToBioCameraFailureFragment(permission: Boolean =
        false, neverAskAgain: Boolean = false): NavDirections =
        ActionBioCameraLoadingFragmentToBioCameraFailureFragment(permission, neverAskAgain)

    public fun actionBioCameraLoadingFragmentToBioFailureFragment(bioFailureState: BioResult.BioFailure):
        NavDirections = ActionBioCameraLoadingFragmentToBioFailureFragment(bioFailureState)
  }
}

/*
 * Holds this screen's two boolean navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "permission" and "neverAskAgain". A missing key reads as false
 * in both readers.
 */
package sg.zentanix.bio.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BioCameraFailureFragmentArgs(
  val permission: Boolean = false,
  val neverAskAgain: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("permission", this.permission)
    result.putBoolean("neverAskAgain", this.neverAskAgain)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["permission"] = this.permission
    result["neverAskAgain"] = this.neverAskAgain
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BioCameraFailureFragmentArgs {
      // The class loader is set on the bundle before any value is read.
      bundle.classLoader = BioCameraFailureFragmentArgs::class.java.getClassLoader()
      val __permission : Boolean
      // Uses containsKey so that an absent key takes the false default, not whatever getBoolean
      // would return.
      if (bundle.containsKey("permission")) {
        __permission = bundle.getBoolean("permission")
      } else {
        __permission = false
      }
      val __neverAskAgain : Boolean
      if (bundle.containsKey("neverAskAgain")) {
        __neverAskAgain = bundle.getBoolean("neverAskAgain")
      } else {
        __neverAskAgain = false
      }
      return BioCameraFailureFragmentArgs(__permission, __neverAskAgain)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BioCameraFailureFragmentArgs {
      val __permission : Boolean?
      if (savedStateHandle.contains("permission")) {
        // A key that is present but holds null is rejected with IllegalArgumentException instead
        // of defaulting to false.
        __permission = savedStateHandle["permission"]
        if (__permission == null) {
          throw IllegalArgumentException("Argument \"permission\" of type boolean does not support null values")
        }
      } else {
        __permission = false
      }
      val __neverAskAgain : Boolean?
      if (savedStateHandle.contains("neverAskAgain")) {
        __neverAskAgain = savedStateHandle["neverAskAgain"]
        if (__neverAskAgain == null) {
          throw IllegalArgumentException("Argument \"neverAskAgain\" of type boolean does not support null values")
        }
      } else {
        __neverAskAgain = false
      }
      return BioCameraFailureFragmentArgs(__permission, __neverAskAgain)
    }
  }
}

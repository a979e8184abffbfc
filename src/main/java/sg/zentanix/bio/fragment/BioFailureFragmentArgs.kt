/*
 * Carries one required navigation argument, a BioResult.BioFailure kept under the key
 * "bioFailureState", into and out of a Bundle or a SavedStateHandle. Each writer picks the
 * Parcelable or Serializable form by testing, through reflection on the declared class, which
 * interface BioFailure implements, with Parcelable tested first. Each reader checks that the key
 * is present and its value non-null, and throws IllegalArgumentException otherwise, so writers and
 * readers must use the same key string.
 */
package sg.zentanix.bio.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import sg.zentanix.bio.model.BioResult

data class BioFailureFragmentArgs(
  val bioFailureState: BioResult.BioFailure
) : NavArgs {
  /**
   * The test is on BioFailure's class and not on the instance, so every call takes the same
   * branch, and a class implementing both interfaces is always stored with putParcelable.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
      result.putParcelable("bioFailureState", this.bioFailureState as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
      result.putSerializable("bioFailureState", this.bioFailureState as Serializable)
    } else {
      // Thrown before anything is put, when BioFailure implements neither interface.
      throw UnsupportedOperationException(BioResult.BioFailure::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Takes the same branch as toBundle, but writes into a fresh SavedStateHandle that
   * fromSavedStateHandle reads back.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
      result.set("bioFailureState", this.bioFailureState as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
      result.set("bioFailureState", this.bioFailureState as Serializable)
    } else {
      throw UnsupportedOperationException(BioResult.BioFailure::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BioFailureFragmentArgs {
      // Set before the read so that a Parcelable BioFailure is unparcelled with this app's class
      // loader.
      bundle.classLoader = BioFailureFragmentArgs::class.java.classLoader
      val __bioFailureState : BioResult.BioFailure?
      if (bundle.containsKey("bioFailureState")) {
        if (Parcelable::class.java.isAssignableFrom(BioResult.BioFailure::class.java) ||
            Serializable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
          // A value of another type stored under this key fails this cast with ClassCastException.
          __bioFailureState = bundle.get("bioFailureState") as BioResult.BioFailure?
        } else {
          throw UnsupportedOperationException(BioResult.BioFailure::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected just like a missing key, because the property is
        // non-null.
        if (__bioFailureState == null) {
          throw IllegalArgumentException("Argument \"bioFailureState\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bioFailureState\" is missing and does not have an android:defaultValue")
      }
      return BioFailureFragmentArgs(__bioFailureState)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BioFailureFragmentArgs {
      val __bioFailureState : BioResult.BioFailure?
      if (savedStateHandle.contains("bioFailureState")) {
        if (Parcelable::class.java.isAssignableFrom(BioResult.BioFailure::class.java) ||
            Serializable::class.java.isAssignableFrom(BioResult.BioFailure::class.java)) {
          __bioFailureState = savedStateHandle.get("bioFailureState")
        } else {
          throw UnsupportedOperationException(BioResult.BioFailure::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bioFailureState == null) {
          throw IllegalArgumentException("Argument \"bioFailureState\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"bioFailureState\" is missing and does not have an android:defaultValue")
      }
      return BioFailureFragmentArgs(__bioFailureState)
    }
  }
}

/*
 * Holds the outcome of a check as one of two parcelable variants, each carrying a session token
 * plus an optional retry count and server reason, with the failure variant adding a Reason. Each
 * variant writes its fields to a Parcel in a fixed order and its CREATOR reads them back in that
 * same order, so both sides must change together.
 */
package sg.zentanix.bio.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Sealed, so a when over BioResult that covers both variants needs no else branch, which
 * BioFailureNavigator relies on.
 */
sealed class BioResult {

    @Keep
    data class BioSuccess(val sessionToken: String, var retriesLeft: Int? = null, var serverReason: String? = null) : BioResult(),
        Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(sessionToken)
            // writeValue writes a type tag with the value, so a null retriesLeft round-trips as
            // null, which writeInt could not express.
            out.writeValue(retriesLeft)
            out.writeString(serverReason)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BioSuccess> = object : Parcelable.Creator<BioSuccess> {
                override fun createFromParcel(parcel: Parcel) = BioSuccess(
                    parcel.readString()!!,
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                )

                override fun newArray(size: Int): Array<BioSuccess?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class BioFailure(val reason: Reason, val sessionToken: String, var retriesLeft: Int? = null, var serverReason: String? = null) : BioResult(),
        Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Stored by name and read back with valueOf, which throws for a name not in Reason, so
            // renaming a constant breaks reading parcels written under the old name.
            out.writeString(reason.name)
            out.writeString(sessionToken)
            out.writeValue(retriesLeft)
            out.writeString(serverReason)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BioFailure> = object : Parcelable.Creator<BioFailure> {
                override fun createFromParcel(parcel: Parcel) = BioFailure(
                    Reason.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readValue(Int::class.java.classLoader) as Int?,
                    parcel.readString(),
                )

                override fun newArray(size: Int): Array<BioFailure?> = arrayOfNulls(size)
            }
        }

        enum class Reason {
            UNKNOWN,
            MOVEMENT,
            BRIGHT,
            DARK,
            MISALIGN,
            EYES_CLOSED,
            TOO_FAR,
            TOO_CLOSE,
            SUNGLASSES,
            OBSCURED,
            TIMEOUT,
            UNSUPPORTED,
            PERMISSION,
            MULTIWINDOW
        }
    }
}

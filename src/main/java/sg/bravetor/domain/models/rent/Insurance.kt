/*
 * Carries insurance amount, percent and type and hand-writes them to an Android Parcel; reading
 * must follow the writing order exactly.
 */
package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Insurance(
    val insuranceAmount: Double?,
    val insurancePercent: Double?,
    val insuranceType: String?
) : Parcelable {
    companion object {
        /**
         * Exposed as a static field because Android finds CREATOR by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Insurance> = Creator()
    }

    class Creator : Parcelable.Creator<Insurance> {
        override fun createFromParcel(parcel: Parcel): Insurance {
            // Each Double comes after an int flag, where 0 means null and no double follows; the
            // order matches writeToParcel.
            return Insurance(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Insurance?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (insuranceAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(insuranceAmount)
        }
        if (insurancePercent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(insurancePercent)
        }
        // writeString accepts null, so the type needs no flag.
        out.writeString(insuranceType)
    }
}

/*
 * CarDetails holds one rental vehicle's listing data and can travel either through
 * kotlinx.serialization or between Android components as a Parcelable. writeToParcel and the
 * nested Creator must handle the fields in the same order: two strings, five flagged numbers, then
 * the remaining strings and the image list. The CREATOR field is the entry point Android uses to
 * rebuild an instance, and it calls Creator.createFromParcel. A new field has to go in the same
 * position in both methods.
 */
package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CarDetails(
    val bootSpace: String?,
    val description: String?,
    val distance: Int?,
    val id: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val numOfSeats: Int?,
    val plateNumber: String?,
    val vehicleFuelName: String?,
    val vehicleImages: List<String>?,
    val vehicleMakeName: String?,
    val vehicleModelName: String?,
    val vehicleTypeName: String?,
) : Parcelable{
    /**
     * Zero means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a presence flag (0 or 1) followed by the value when present.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bootSpace)
        out.writeString(description)
        if (distance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(distance)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        if (numOfSeats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(numOfSeats)
        }
        out.writeString(plateNumber)
        out.writeString(vehicleFuelName)
        // A null list is written so that createStringArrayList reads it back as null.
        out.writeStringList(vehicleImages)
        out.writeString(vehicleMakeName)
        out.writeString(vehicleModelName)
        out.writeString(vehicleTypeName)
    }

    class Creator : Parcelable.Creator<CarDetails> {
        override fun createFromParcel(parcel: Parcel): CarDetails {
            // Reads mirror the write order. Each flag int is read first, and the value after it is
            // read only when the flag is nonzero. For example, a null distance writes only a 0, so
            // the next read is id's flag.
            return CarDetails(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Used when Android unparcels an array of CarDetails.
         */
        override fun newArray(size: Int): Array<CarDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarDetails> = Creator()
    }
}

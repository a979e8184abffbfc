/*
 * Carries search coordinates, an optional time and address, a duration and optional selection
 * details, and serializes them through Android's Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and shape.
 */
package sg.bravetor.domain.models

import android.os.Parcel
import android.os.Parcelable

data class SearchModel(
    val currentLatitude: Double,
    val currentLongitude: Double,
    val userLatitude: Double,
    val userLongitude: Double,
    val selectedDateTime: String? = null,
    val duration: Double,
    val locationAddress: String? = null,
    val isSelected: Boolean? = null,
    val carParkId: Int? = null,
    val selectedPromoCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed sequence that createFromParcel reads back as is, so reordering or
     * adding a field here without the same change in the Creator shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(currentLatitude)
        out.writeDouble(currentLongitude)
        out.writeDouble(userLatitude)
        out.writeDouble(userLongitude)
        out.writeString(selectedDateTime)
        out.writeDouble(duration)
        out.writeString(locationAddress)

        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (isSelected == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as an int, so a non-null false writes 1 and then 0.
            out.writeInt(if (isSelected) 1 else 0)
        }

        if (carParkId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(carParkId)
        }

        out.writeString(selectedPromoCode)
    }

    class Creator : Parcelable.Creator<SearchModel> {
        override fun createFromParcel(parcel: Parcel): SearchModel {
            return SearchModel(
                currentLatitude = parcel.readDouble(),
                currentLongitude = parcel.readDouble(),
                userLatitude = parcel.readDouble(),
                userLongitude = parcel.readDouble(),
                selectedDateTime = parcel.readString(),
                duration = parcel.readDouble(),
                locationAddress = parcel.readString(),
                isSelected =  if (parcel.readInt() != 0) {
                    // The flag read consumes one int, and only a nonzero flag consumes a second
                    // one, so a null field takes exactly one int each way.
                    parcel.readInt() != 0
                } else {
                    null
                },
                carParkId = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                selectedPromoCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which the Parcelable mechanism looks up by that
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchModel> = Creator()
    }
}

/*
 * Holds optional provider display and input settings, with every field nullable and defaulting to
 * null, and can be carried by kotlinx serialization or an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order. Nullable ints and booleans go
 * into the parcel as a presence flag followed by the value, while strings are written directly.
 * The two list-diffing checks both use full data-class equality.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable

import sg.bravetor.domain.models.DomainModel

@kotlinx.serialization.Serializable
data class CpoProvider(
    val bottomSheetImg: String? = null,
    val cpoNo: Int? = null,
    val enumName: String? = null,
    val id: Int? = null,
    val imgUrl: String? = null,
    val isNew: Boolean? = null,
    val keyboardQwerty: Boolean? = null,
    val name: String? = null,
    val placeholder: String? = null,
    val qrAvail: Boolean? = null
) : Parcelable, DomainModel<CpoProvider> {

    /**
     * Equality covers every field, so changing any field makes this count as a different item, not
     * an updated one.
     */
    override fun areItemsTheSame(item: CpoProvider) = item == this

    override fun areContentsTheSame(item: CpoProvider) = item == this

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(bottomSheetImg)
        // A flag of 0 means null and nothing follows. For example, cpoNo = 5 writes 1 then 5,
        // while null writes only 0.
        if (cpoNo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cpoNo)
        }
        writeString(enumName)
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(imgUrl)
        if (isNew == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Booleans travel as ints, so true writes 1 then 1. The reader turns any non-zero
            // value back into true.
            writeInt(if (isNew) 1 else 0)
        }
        if (keyboardQwerty == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (keyboardQwerty) 1 else 0)
        }
        writeString(name)
        writeString(placeholder)
        if (qrAvail == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (qrAvail) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CpoProvider> {

        /**
         * The arguments are read in constructor order, which must match the write order exactly. A
         * mismatch shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel) = CpoProvider(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<CpoProvider?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CpoProvider> = Creator()
    }

}

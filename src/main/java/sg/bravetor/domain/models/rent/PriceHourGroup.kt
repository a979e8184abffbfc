/*
 * Holds one time band of a rental price (day category, demand, start and end strings, hourly rate,
 * minutes and total) that can go through kotlinx.serialization and Android Parcels. writeToParcel
 * and createFromParcel must keep the same field order, or the values are read into the wrong
 * fields.
 */
package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PriceHourGroup(

    val dayCategory: String? = null,
    val demand: String? = null,

	val end: String? = null,

	val hourlyRate: Double? = null,

	val minutes: Int? = null,

	val start: String? = null,

	val total: Double? = null
) : Parcelable {
    /**
     * Zero means no special contents, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.writeString(dayCategory)
        output.writeString(demand)
        output.writeString(end)
        // A nullable number is written as a presence flag: 0 alone means null, and 1 is followed
        // by the value.
        if (hourlyRate == null) {
            output.writeInt(0)
        } else {
            output.writeInt(1)
            output.writeDouble(hourlyRate)
        }
        if (minutes == null) {
            output.writeInt(0)
        } else {
            output.writeInt(1)
            output.writeInt(minutes)
        }
        output.writeString(start)
        if (total == null) {
            output.writeInt(0)
        } else {
            output.writeInt(1)
            output.writeDouble(total)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceHourGroup> = object : Parcelable.Creator<PriceHourGroup> {
            override fun createFromParcel(source: Parcel): PriceHourGroup {
                // The reads follow the write order: three strings, flagged hourlyRate, flagged
                // minutes, start, then flagged total.
                return PriceHourGroup(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readDouble()
                )
            }

            override fun newArray(size: Int): Array<PriceHourGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}

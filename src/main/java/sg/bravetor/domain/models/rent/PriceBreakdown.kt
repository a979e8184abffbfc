/*
 * Carries a rental price summary (dates, daily-cap flag, hourly price groups and total) that can
 * travel through kotlinx serialization or as an Android Parcelable. writeToParcel and
 * Creator.createFromParcel are a matched pair. Each nullable non-string field is preceded by an
 * int presence flag, so both sides must handle fields in the same order: endDate, hitDailyCap,
 * priceHourGroups, startDate, total.
 */
package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PriceBreakdown(
    val endDate: String?,
    val hitDailyCap: Boolean?,
    val priceHourGroups: List<PriceHourGroup?>?,
    val startDate: String?,
    val total: Double?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endDate)
        // A flag of 0 means null and nothing follows, while 1 means the value follows; for
        // example, hitDailyCap = false writes 1 then 0.
        if (hitDailyCap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hitDailyCap) 1 else 0)
        }
        if (priceHourGroups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many to read, and
            // each element carries its own null flag.
            parcel.writeInt(priceHourGroups.size)
            for (element in priceHourGroups) {
                if (element == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    element.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(startDate)
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(total)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up a static CREATOR field on Parcelable classes, so it is exposed as a
         * plain Java field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PriceBreakdown> = Creator()
    }

    class Creator : Parcelable.Creator<PriceBreakdown> {
        override fun createFromParcel(parcel: Parcel): PriceBreakdown {
            val endDate = parcel.readString()
            // Reads mirror the write order exactly, because reading out of step would misassign
            // every later value.
            val hitDailyCap = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
            val priceHourGroups = when (parcel.readInt()) {
                0 -> null
                else -> {
                    val listSize = parcel.readInt()
                    // Elements are rebuilt in index order, each read behind its own presence flag.
                    MutableList(listSize) {
                        when (parcel.readInt()) {
                            0 -> null
                            else -> PriceHourGroup.CREATOR.createFromParcel(parcel)
                        }
                    }
                }
            }
            val startDate = parcel.readString()
            val total = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            }
            return PriceBreakdown(endDate, hitDailyCap, priceHourGroups, startDate, total)
        }

        override fun newArray(size: Int): Array<PriceBreakdown?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a referral discount's original amount, current amount, remaining balance and title, and
 * can be serialized with kotlinx or passed between Android components as a Parcelable.
 * writeToParcel and Creator must handle the fields in the same order.
 */
package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ReferralDiscount(
    val originalReferralAmount: Double?,
    val referralAmount: Double?,
    val referralDiscountRemainingBalance: Double?,
    val title: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable Double is written as a 1 or 0 presence flag, followed by the value only
        // when it is present, so a null field takes up a single int.
        originalReferralAmount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: kotlin.run { parcel.writeInt(0) }

        referralAmount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: kotlin.run { parcel.writeInt(0) }

        referralDiscountRemainingBalance?.apply {
            parcel.writeInt(1)
            parcel.writeDouble(this)
        } ?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReferralDiscount> = Creator()
    }

    class Creator : Parcelable.Creator<ReferralDiscount> {
        /**
         * Reads the fields in the order writeToParcel wrote them: a flag of 0 gives null and no
         * double is read, while any other flag value reads the double.
         */
        override fun createFromParcel(parcel: Parcel) = ReferralDiscount(
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<ReferralDiscount?> = arrayOfNulls(size)
    }
}

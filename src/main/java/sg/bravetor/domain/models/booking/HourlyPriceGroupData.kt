/*
 * Holds the pricing and payment details of an hourly booking group and moves them between
 * components as kotlinx-serialized data, a Java Serializable, or a hand-written Android Parcel.
 * writeToParcel writes the fields in constructor order, and Creator.createFromParcel reads them
 * back in that same order. Nested models are written by their own writeToParcel and read by their
 * own CREATOR. Any change to a field's position or encoding must be made on both sides at once, or
 * every later field is read from the wrong bytes.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import sg.bravetor.domain.models.account.payment.PaymentMethod
import sg.bravetor.domain.models.rent.Insurance
import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.PromoCodeDiscount
import sg.bravetor.domain.models.rent.ReferralDiscount

@Serializable
data class HourlyPriceGroupData(
    val cancellationAmount: Double?,
    val insurance: Insurance?,
    val lateChargeAmount: Double?,
    val mileageAmount: Double?,
    val mileageKilometer: Int?,
    val mileagePrice: Double?,
    val paymentMethod: PaymentMethod?,
    val paymentProviderTransactionId: String?,
    val priceBreakdown: List<PriceBreakdown?>?,
    val promocodeDiscount: PromoCodeDiscount?,
    val referralDiscount: ReferralDiscount?,
    val refundAmount: Double?,
    val refundType: String?,
    val totalPaidAmount: Double?,
    val totalPrice: Double?,
    val transactionId: Int?,
    val multiDayDiscount: MultiDayDiscount?
) : java.io.Serializable, Parcelable {

    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence marker: 0 for null, 1 for a value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (cancellationAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(cancellationAmount)
        }

        if (insurance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            insurance.writeToParcel(parcel, flags)
        }

        if (lateChargeAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lateChargeAmount)
        }

        if (mileageAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(mileageAmount)
        }

        if (mileageKilometer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mileageKilometer)
        }

        if (mileagePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(mileagePrice)
        }

        // There is no presence marker here because writeSerializable records null itself, and
        // readSerializable gives null back. So PaymentMethod must be java.io.Serializable.
        parcel.writeSerializable(this.paymentMethod)

        // writeString also encodes null itself, so this field needs no marker, and readString
        // returns the same null.
        parcel.writeString(paymentProviderTransactionId)

        // Layout is marker, count, then a marker and body for each item. For example, listOf(a,
        // null) is written as 1, 2, 1, the body of a, 0, so null entries are kept in their
        // positions.
        if (priceBreakdown == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceBreakdown.count())
            priceBreakdown.forEach { item ->
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }

        if (promocodeDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promocodeDiscount.writeToParcel(parcel, flags)
        }

        if (referralDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            referralDiscount.writeToParcel(parcel, flags)
        }

        if (refundAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(refundAmount)
        }

        // Same null handling as paymentProviderTransactionId: no marker is needed.
        parcel.writeString(refundType)

        if (totalPaidAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPaidAmount)
        }

        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPrice)
        }

        if (transactionId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transactionId)
        }

        // This is written last and must also be read last in createFromParcel.
        if (multiDayDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multiDayDiscount.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourlyPriceGroupData> = Creator()
    }

    class Creator : Parcelable.Creator<HourlyPriceGroupData> {
        override fun createFromParcel(parcel: Parcel): HourlyPriceGroupData {
            // The arguments are positional, and each read takes the next value from the parcel.
            // Their order must therefore match both the constructor and writeToParcel. For
            // example, swapping mileageAmount and mileageKilometer here would read a double's
            // bytes as an int.
            return HourlyPriceGroupData(
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else Insurance.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readSerializable() as PaymentMethod?,
                parcel.readString(),
                parcel.readInt().let {
                    // Only 0 counts as absent; any other marker value is treated as present.
                    if (it == 0) null
                    else {
                        val size = parcel.readInt()
                        // The initializer runs for indices 0 to size-1 in order, so the items come
                        // back in the order they were written.
                        MutableList<PriceBreakdown?>(size) {
                            parcel.readInt().let { inner ->
                                if (inner == 0) null else PriceBreakdown.CREATOR.createFromParcel(parcel)
                            }
                        }
                    }
                },
                parcel.readInt().let { if (it == 0) null else PromoCodeDiscount.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else ReferralDiscount.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else MultiDayDiscount.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Gives a null-filled array, so the framework can build arrays of this type.
         */
        override fun newArray(size: Int): Array<HourlyPriceGroupData?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the full details of one booking and copies them to and from an Android Parcel by hand. It
 * is also marked for kotlinx serialization and java.io.Serializable. writeToParcel writes every
 * field in constructor order, and CREATOR.createFromParcel reads them back positionally in that
 * same order, so any field added, removed or reordered must change both sides together. Each
 * nullable non-string field is preceded by an int presence flag, 1 for present and 0 for null.
 * Strings go straight through Parcel's own null-aware writeString/readString, and nested objects
 * are written by their own writeToParcel and read by their CREATOR.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import sg.bravetor.domain.models.rent.CarDetails
import sg.bravetor.domain.models.rent.CarPark

/**
 * With kotlinx serialization, homeLotEvCharging and tokenDetail take their default values when the
 * input lacks those keys.
 */
@kotlinx.serialization.Serializable
data class BookingDetail(
    val amountPaid: Double?,
    val bookingNo: String?,
    val cancelledPriceGroup: HourlyPriceGroupData?,
    val carPark: CarPark?,
    val email: String?,
    val enableConnectToVehicle: Boolean,
    val endTripPriceGroup: HourlyPriceGroupData?,
    val extensionPriceGroup: List<HourlyPriceGroupData?>?,
    val fullName: String?,
    val homeLotEvCharging: String? = null,
    val hourlyPriceGroup: HourlyPriceGroupData?,
    val id: Int?,
    val isCancelled: Boolean?,
    val isEnabledPlatformFee: Boolean,
    val isFirstBooking: Boolean?,
    val isInHomeLot: Boolean,
    val isMileageChargeSuccessful: Boolean?,
    val isPaymentFailed: Boolean?,
    val isPluggedIn: Boolean,
    val isRefunded: Boolean?,
    val isUserCancellable: Boolean?,
    val isUserCancelled: Boolean?,
    val outstandingAmount: Double?,
    val paymentFailed: PaymentFailed?,
    val paymentId: Int?,
    val platformFee: Double?,
    val refundPriceGroup: List<HourlyPriceGroupData?>?,
    val refundedAmount: Double?,
    val scheduledEndTime: String?,
    val scheduledStartTime: String?,
    val status: BookingStatus?,
    val tokenDetail: TokenDetails? = TokenDetails(),
    val transactionId: String?,
    val userEndedTime: String?,
    val vehicle: CarDetails?,
    val vehicleId: Int?,
    val totalDiscount: Double
) :Serializable, Parcelable {
    /**
     * Returns 0, so the object reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence-flag pattern: amountPaid = 12.5 writes int 1 then double 12.5, and null writes
        // only int 0. The reader checks that int before reading a value.
        amountPaid?.run { out.writeInt(1); out.writeDouble(this) } ?: out.writeInt(0)
        out.writeString(bookingNo)
        // Inside run, the receiver is the nested object, so writeToParcel here resolves to that
        // object's own method and not to this class's, which would recurse.
        cancelledPriceGroup?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        carPark?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        out.writeString(email)
        // Non-null Booleans skip the flag and are written as 1 or 0. The reader turns any nonzero
        // int back into true.
        out.writeInt(if (enableConnectToVehicle) 1 else 0)
        endTripPriceGroup?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        // Lists are written as a flag, then the size, then each element with its own flag. For
        // example, [a, null] writes 1, 2, 1, <a's fields>, 0.
        extensionPriceGroup?.run {
            out.writeInt(1)
            out.writeInt(extensionPriceGroup.size)
            extensionPriceGroup.forEach { it?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0) }
        } ?: out.writeInt(0)
        out.writeString(fullName)
        out.writeString(homeLotEvCharging)
        hourlyPriceGroup?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        // id = 42 writes 1 then 42, and null writes only 0.
        id?.run { out.writeInt(1); out.writeInt(this) } ?: out.writeInt(0)
        isCancelled?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        out.writeInt(if (isEnabledPlatformFee) 1 else 0)
        isFirstBooking?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        out.writeInt(if (isInHomeLot) 1 else 0)
        isMileageChargeSuccessful?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        isPaymentFailed?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        out.writeInt(if (isPluggedIn) 1 else 0)
        isRefunded?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        isUserCancellable?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        isUserCancelled?.run { out.writeInt(1); out.writeInt(if (this) 1 else 0) } ?: out.writeInt(0)
        outstandingAmount?.run { out.writeInt(1); out.writeDouble(this) } ?: out.writeInt(0)
        paymentFailed?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        paymentId?.run { out.writeInt(1); out.writeInt(this) } ?: out.writeInt(0)
        platformFee?.run { out.writeInt(1); out.writeDouble(this) } ?: out.writeInt(0)
        refundPriceGroup?.run {
            out.writeInt(1)
            out.writeInt(refundPriceGroup.size)
            refundPriceGroup.forEach { it?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0) }
        } ?: out.writeInt(0)
        refundedAmount?.run { out.writeInt(1); out.writeDouble(this) } ?: out.writeInt(0)
        out.writeString(scheduledEndTime)
        out.writeString(scheduledStartTime)
        // The status is stored by enum constant name. The reader rebuilds it with valueOf, so the
        // written name must match a constant of BookingStatus.
        status?.run { out.writeInt(1); out.writeString(this.name) } ?: out.writeInt(0)
        tokenDetail?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        out.writeString(transactionId)
        out.writeString(userEndedTime)
        vehicle?.run { out.writeInt(1); writeToParcel(out, flags) } ?: out.writeInt(0)
        vehicleId?.run { out.writeInt(1); out.writeInt(this) } ?: out.writeInt(0)
        // totalDiscount is non-null, so it is written last with no flag. The reader's final
        // argument reads it as a plain double.
        out.writeDouble(totalDiscount)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BookingDetail> = object : Parcelable.Creator<BookingDetail> {
            override fun createFromParcel(source: Parcel): BookingDetail {
                // Kotlin evaluates the arguments left to right, so each flag read happens before
                // its value read, and the sequence matches writeToParcel exactly.
                return BookingDetail(
                    if (source.readInt() == 0) null else source.readDouble(),
                    source.readString(),
                    if (source.readInt() == 0) null else HourlyPriceGroupData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else CarPark.CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else HourlyPriceGroupData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else ArrayList<HourlyPriceGroupData?>().apply {
                        // The range bound is evaluated once, so the size is read before the loop
                        // body runs. A size of 0 yields an empty list rather than null, because
                        // the presence flag was already 1.
                        for (i in 0 until source.readInt()) {
                            // Each element reads its own flag, so null entries written by
                            // writeToParcel come back as null entries in the same positions.
                            add(if (source.readInt() == 0) null else HourlyPriceGroupData.CREATOR.createFromParcel(source))
                        }
                    },
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else HourlyPriceGroupData.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else PaymentFailed.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else ArrayList<HourlyPriceGroupData?>().apply {
                        // Same layout as the extension list: the size is read once, then each
                        // element is read after its presence flag.
                        for (i in 0 until source.readInt()) {
                            add(if (source.readInt() == 0) null else HourlyPriceGroupData.CREATOR.createFromParcel(source))
                        }
                    },
                    if (source.readInt() == 0) null else source.readDouble(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else BookingStatus.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else TokenDetails.CREATOR.createFromParcel(source),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else CarDetails.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readDouble()
                )
            }

            // Supplies an empty typed array of the requested size for Parcel to fill when it reads
            // arrays of BookingDetail.
            override fun newArray(size: Int): kotlin.Array<BookingDetail?> {
                return arrayOfNulls(size)
            }

        }
    }
}

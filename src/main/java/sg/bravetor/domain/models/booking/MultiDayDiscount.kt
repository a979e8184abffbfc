/*
 * Holds a named multi-day discount with a daily-cap part and a mileage part, and copies it to and
 * from an Android Parcel by hand. Strings are written as they are. Each nullable Double is written
 * as an int flag, 0 for null and 1 for present, followed by the double only when it is present.
 * createFromParcel reads fields back in the same sequence that writeToParcel writes them, so
 * adding or reordering a field needs matching edits in both.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing any field still deserialize; its hand-written
 * Parcelable implementation lets bookings pass it between screens.
 */
@Serializable
data class MultiDayDiscount(

    val name: String? = null,

    val dailyCapDiscountType: String? = null,

    val dailyCapDiscountValue: Double? = null,

    val dailyCapEffectiveDiscount: Double? = null,

    val mileageDiscountType: String? = null,

    val mileageDiscountValue: Double? = null,

    val mileageEffectiveDiscount: Double? = null,

    val mileageRateBeforeDiscount: Double? = null
) : Parcelable {

  /**
   * Returns 0 because nothing written here is a file descriptor or other special object.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
	out.writeString(name)
	out.writeString(dailyCapDiscountType)
	// Value 5.0 writes 1 and then 5.0, while null writes only 0, so the reader must skip
	// readDouble after a 0.
	if (dailyCapDiscountValue == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(dailyCapDiscountValue)
	}
	if (dailyCapEffectiveDiscount == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(dailyCapEffectiveDiscount)
	}
	out.writeString(mileageDiscountType)
	if (mileageDiscountValue == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(mileageDiscountValue)
	}
	if (mileageEffectiveDiscount == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(mileageEffectiveDiscount)
	}
	if (mileageRateBeforeDiscount == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(mileageRateBeforeDiscount)
	}
  }

  companion object {
	@JvmField
	val CREATOR: Parcelable.Creator<MultiDayDiscount> = object : Parcelable.Creator<MultiDayDiscount> {
	  // Constructor arguments are evaluated left to right, so each flag is read just before its
	  // own value and the order matches the writes above.
	  override fun createFromParcel(parcel: Parcel): MultiDayDiscount = MultiDayDiscount(
		  parcel.readString(),
		  parcel.readString(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  parcel.readString(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  if (parcel.readInt() == 0) null else parcel.readDouble()
	  )

	  override fun newArray(size: Int): Array<MultiDayDiscount?> = arrayOfNulls(size)
	}
  }
}

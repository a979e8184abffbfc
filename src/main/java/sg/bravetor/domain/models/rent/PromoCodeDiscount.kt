package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

//需要序列化

@Serializable
data class PromoCodeDiscount(
    val capAmount: Double? = null,
    val discountApplicableType: String? = null,
    val discountBeforeCapAmount: Double? = null,
    val discountRemainingBalance: Double? = null,
    val discountType: String? = null,
    val discountedValue: Double? = null,
    val originalDiscountValue: Double? = null,
    val promoCode: String? = null
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
	if (capAmount == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(capAmount)
	}
	out.writeString(discountApplicableType)
	if (discountBeforeCapAmount == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(discountBeforeCapAmount)
	}
	if (discountRemainingBalance == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(discountRemainingBalance)
	}
	out.writeString(discountType)
	if (discountedValue == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(discountedValue)
	}
	if (originalDiscountValue == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(originalDiscountValue)
	}
	out.writeString(promoCode)
  }

  companion object {
	@JvmField
	val CREATOR: Parcelable.Creator<PromoCodeDiscount> = object : Parcelable.Creator<PromoCodeDiscount> {
	  override fun createFromParcel(parcel: Parcel): PromoCodeDiscount = PromoCodeDiscount(
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  parcel.readString(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  parcel.readString(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  if (parcel.readInt() == 0) null else parcel.readDouble(),
		  parcel.readString()
	  )

	  override fun newArray(size: Int): Array<PromoCodeDiscount?> = arrayOfNulls(size)
	}
  }
}

/*
 * Carries a failed payment's code, description, status and optional id, and is both
 * kotlinx-serializable and a hand-written Parcelable.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PaymentFailed(val failedCode:String?,
                         val failedDesc:String?,
                         val failedStatus:String?,
                         val paymentId:Int?) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
	out.writeString(failedCode)
	out.writeString(failedDesc)
	out.writeString(failedStatus)
	// Parcel has no direct form for a nullable Int, so a 0/1 marker is written before the value,
	// and a null writes only the 0.
	if (paymentId == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeInt(paymentId)
	}
  }

  companion object {
	@JvmField
	val CREATOR: Parcelable.Creator<PaymentFailed> = object : Parcelable.Creator<PaymentFailed> {
	  // Fields are read in the exact order writeToParcel wrote them, so changing only one side
	  // misaligns every later read.
	  override fun createFromParcel(parcel: Parcel): PaymentFailed = PaymentFailed(
		  parcel.readString(),
		  parcel.readString(),
		  parcel.readString(),
		  if (parcel.readInt() == 0) null else parcel.readInt()
	  )

	  override fun newArray(size: Int): Array<PaymentFailed?> = arrayOfNulls(size)
	}
  }
}

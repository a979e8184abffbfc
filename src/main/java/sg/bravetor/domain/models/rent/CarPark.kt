/*
 * Car park model that can be passed between Android components as a Parcelable and also handled by
 * kotlinx.serialization. writeToParcel and Creator.createFromParcel must visit the fields in the
 * same order. Nullable numbers and the lot list are each preceded by an int flag, 0 for null and 1
 * for present, so the reader knows whether a value follows.
 */
package sg.bravetor.domain.models.rent

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CarPark (


val address: String?,
val carParkLots: List<CarParkLot>?,
val description: String?,
val id: Int?,
val images: List<String>?,
val latitude: Double?,
val longitude: Double?,
val name: String?,
val postalCode: String?,
val condoName: String,

) : Parcelable {

  override fun describeContents(): Int {
	return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
	out.writeString(address)
	// The lot list is written as the flag, then the count, then each lot as a Java-serialized
	// object; for example, two lots write 1, 2, lot, lot.
	if (carParkLots == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeInt(carParkLots.size)
	  for (carParkLotItem in carParkLots) {
		out.writeSerializable(carParkLotItem)
	  }
	}
	out.writeString(description)
	if (id == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeInt(id)
	}
	out.writeStringList(images)
	if (latitude == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(latitude)
	}
	if (longitude == null) {
	  out.writeInt(0)
	} else {
	  out.writeInt(1)
	  out.writeDouble(longitude)
	}
	out.writeString(name)
	out.writeString(postalCode)
	out.writeString(condoName)
  }

  companion object {
	@JvmField
	val CREATOR: Parcelable.Creator<CarPark> = Creator()
  }

  class Creator : Parcelable.Creator<CarPark> {
	override fun createFromParcel(parcel: Parcel): CarPark {

	  // Arguments are evaluated top to bottom, so the order of these named arguments is the read
	  // order and must mirror writeToParcel; condoName's !! throws if a null string is read.
	  return CarPark(

		  address = parcel.readString(),
		  carParkLots = if (parcel.readInt() == 0) null else {
			val carParkLotsSize = parcel.readInt()
			val carParkLotsList = ArrayList<CarParkLot>(carParkLotsSize)
			for (i in 0 until carParkLotsSize) {
			  carParkLotsList.add(parcel.readSerializable() as CarParkLot)
			}
			carParkLotsList
		  },
		  description = parcel.readString(),
		  id = if (parcel.readInt() == 0) null else parcel.readInt(),
		  images = parcel.createStringArrayList(),
		  latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
		  longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
		  name = parcel.readString(),
		  postalCode = parcel.readString(),
		  condoName = parcel.readString()!!
	  )
	}

	override fun newArray(size: Int): Array<CarPark?> {
	  return arrayOfNulls(size)
	}
  }
}

/*
 * Holds seven nullable strings from a booking notification and makes them Parcelable by hand,
 * writing and reading them through a Parcel in one fixed order.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable

data class BookingNotificationPayload(
    val id: String?,
    val key: String?,
    val type: String?,
    val sound: String?,
    val deeplink: String?,
    val title: String?,
    val body: String?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel strings carry no names, so createFromParcel must read them back in exactly this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(sound)
        parcel.writeString(deeplink)
        parcel.writeString(title)
        parcel.writeString(body)
    }

    /**
     * Android looks up a static field named CREATOR when unparcelling, and naming the companion
     * object CREATOR makes Kotlin emit that field.
     */
    companion object CREATOR : Parcelable.Creator<BookingNotificationPayload> {
        override fun createFromParcel(parcel: Parcel): BookingNotificationPayload {
            return BookingNotificationPayload(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The framework fills these null slots while reading a parcelled array.
         */
        override fun newArray(size: Int): Array<BookingNotificationPayload?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Five nullable strings, serializable with kotlinx.serialization and passable in Android Parcels
 * through a hand-written Parcelable implementation whose write and read orders must match.
 */
package sg.bravetor.booking.models

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPayload(
    val status: String?,
    val action: String?,
    val title: String?,
    val body: String?,
    val deepLink: String?
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Written in declaration order; createFromParcel reads them back by position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(action)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(deepLink)
    }

    /**
     * Named CREATOR, the static field Android looks up to rebuild Parcelable instances.
     */
    companion object CREATOR : Parcelable.Creator<NotificationPayload> {
        override fun createFromParcel(parcel: Parcel): NotificationPayload = NotificationPayload(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<NotificationPayload?> = arrayOfNulls(size)
    }
}

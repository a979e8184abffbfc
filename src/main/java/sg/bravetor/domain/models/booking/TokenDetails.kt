/*
 * Holds four optional token strings that Kotlin serialization, Java Serializable or an Android
 * Parcel can carry, and the parcel writer and CREATOR must share one field order.
 */
package sg.bravetor.domain.models.booking

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

@kotlinx.serialization.Serializable
data class TokenDetails(
    val deviceId: String? = null,
    val provider: String? = null,
    val sessionKey: String? = null,
    val token: String? = null
) :
    Serializable, Parcelable {
    /**
     * This write order matches createFromParcel's constructor arguments, and null strings
     * round-trip as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(deviceId)
        writeString(provider)
        writeString(sessionKey)
        writeString(token)
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TokenDetails> = object : Parcelable.Creator<TokenDetails> {
            override fun createFromParcel(parcel: Parcel) = TokenDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TokenDetails?>(size)
        }
    }
}

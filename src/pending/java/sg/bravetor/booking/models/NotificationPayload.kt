package sg.bravetor.booking.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serializable for decoding and Parcelable for Bundles; every field may be null.
 */
@Serializable
@Parcelize
data class NotificationPayload(
    val status: String?,
    val action: String?,
    val title: String?,
    val body: String?,
    val deepLink: String?
) : Parcelable

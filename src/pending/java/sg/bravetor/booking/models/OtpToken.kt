/*
 * Four required strings made Parcelable through the Parcelize-generated implementation.
 */
package sg.bravetor.booking.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpToken(
    val otpToken: String,
    val prefix: String,
    val mobile: String,
    val otpExpiry: String
) : Parcelable

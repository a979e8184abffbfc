/*
 * Holds the icon resource and display name of a payment method, with an empty default instance.
 */
package cardetails

import androidx.annotation.DrawableRes
import app.imagepager.DialogDefaults

data class PaymentInfo(
    @DrawableRes val paymentIcon: Int,
    val paymentName: String,
) {
    companion object {
        val EMPTY =
            PaymentInfo(
                paymentIcon = DialogDefaults.EMPTY_ICON,
                paymentName = "",
            )
    }
}

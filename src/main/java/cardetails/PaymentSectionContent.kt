/*
 * Renders the payment section from the current payment info and price details with 16dp top
 * padding. It wires three fragment-bound callbacks: the location payment tap, the promo dialog
 * opener and the promo clearer.
 */
package cardetails

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
public fun CarDetailsFragment.PaymentSectionContent(paymentInfo: State<PaymentInfo>, priceDetails: State<PriceDetailsUiModel>) {
    return CarDetailPayment(paymentInfo.value, priceDetails.value, LocationPaymentClickAction(fragment = this), OpenPaymentAction(fragment = this), ClosePaymentAction(fragment = this), Modifier.padding(top = 16.dp))
}

package cardetails

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
public fun CarDetailsFragment.PaymentSectionContent(state: State<PaymentInfo>, state1: State<PriceDetailsUiModel>) {
    // Passes current values, which may be null, with open, close and location handlers. A 16dp top
    // padding is applied.
    return CarDetailPayment(state.value, state1.value, LocationPaymentClickAction(fragment = this), OpenPaymentAction(fragment = this), ClosePaymentAction(fragment = this), Modifier.padding(top = 16.dp))
}

package ui.discount

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.receipt.ReceiptBookingCompletedUiModel
import designsystem.component.FdRowPriceItem

@Composable
fun PriceBreakdownUi(
    priceBreakDown: ReceiptBookingCompletedUiModel.PriceBreakdown2,
    modifier: Modifier = Modifier,
    trailing: String = ""
) {
    // A hit daily cap or no hour groups collapses the breakdown into one row spanning the whole
    // booking, priced at its subtotal.
    if (priceBreakDown.hitDailyCap || priceBreakDown.priceHourGroups.isEmpty()) {
        FdRowPriceItem(
            title = "${priceBreakDown.bookingStartDateTime} - ${priceBreakDown.bookingEndDateTime}",
            price = priceBreakDown.subTotal,
            modifier = modifier,
            description = priceBreakDown.hourlyRateDescription,
            trailing = trailing
        )
    } else {
        return priceBreakDown.priceHourGroups.forEach {
            // Each hour group gets its own row. A null group still emits a row, with empty price
            // and description.
            FdRowPriceItem(
                title = "${it?.startDateTime} - ${it?.endDateTime}",
                price = it?.subTotal ?: "",
                modifier = modifier,
                description = it?.hourlyRateDescription ?: "",
                trailing = trailing
            )
        }
    }
}

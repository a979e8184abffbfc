/*
 * Renders the price lines of a completed booking: either one row for the whole booking, or one row
 * per hourly price group.
 */
package ui.discount

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.receipt.ReceiptBookingCompletedUiModel
import designsystem.component.FdRowPriceItem

@Composable
fun PriceBreakdownUi(
    priceBreakDown: ReceiptBookingCompletedUiModel.PriceBreakdown,
    modifier: Modifier = Modifier,
    testTagPrefix: String = ""
) {
    // A hit daily cap or an empty group list collapses the breakdown into a single row spanning
    // the booking's start and end, with its subtotal.
    if (priceBreakDown.hitDailyCap || priceBreakDown.priceHourGroups.isEmpty()) {
        FdRowPriceItem(
            priceTitle = "${priceBreakDown.bookingStartDateTime} - ${priceBreakDown.bookingEndDateTime}",
            totalValue = priceBreakDown.subTotal,
            modifier = modifier,
            subtitle = priceBreakDown.hourlyRateDescription,
            tagPrefix = testTagPrefix
        )
    } else {
        return priceBreakDown.priceHourGroups.forEach {
            // A null group entry still gets a row, with an empty subtotal and subtitle.
            FdRowPriceItem(
                priceTitle = "${it?.startDateTime} - ${it?.endDateTime}",
                totalValue = it?.subTotal ?: "",
                modifier = modifier,
                subtitle = it?.hourlyRateDescription ?: "",
                tagPrefix = testTagPrefix
            )
        }
    }
}

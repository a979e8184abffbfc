/*
 * Draws the receipt of a completed booking in Compose from two ready-made models. The screen
 * shows, in order, a copyable title bar, the booking total card, an optional payment alert and the
 * receipt date. After those come a subtotal and payment row pair for each price group, the mileage
 * block, and then the summary section. Everything sits in one vertically scrolling column, so the
 * summary below a long list of groups can still be reached. ReceiptBookingSummarySection is public
 * and takes its own modifier, so it can also be placed on its own.
 */
package receipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.imagepager.R
import app.receipt.ReceiptBookingCompletedUiModel
import app.receipt.ReceiptBookingSummary
import designsystem.component.FdCardBookingTotalPrice
import designsystem.component.FdRowPaymentMethod
import designsystem.component.FdRowSubtotal
import designsystem.component.NavigationBarCopyableTitle

/** A completed booking's receipt: the total, each price group's subtotal and payment, then the booking summary. */
@Composable
fun ReceiptBookingCompletedScreen(
    receiptItems: ReceiptBookingCompletedUiModel,
    summary: ReceiptBookingSummary,
    onBackPressed: () -> Unit,
    onCopyClick: () -> Unit,
) {
    // Shared prefix for the test tags on the page. The summary section spells out the same
    // "receipt_page" text for its vehicle label, so a change here must be made there too.
    val pageTag = "receipt_page"
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The title resource gets two format arguments, in this order: a colon, then the booking
        // number. The close and copy actions are handed straight to the bar.
        NavigationBarCopyableTitle(
            title = stringResource(R.string.receipt_title, ":", receiptItems.bookingNo),
            onCloseActionClicked = onBackPressed,
            onCopyActionClicked = onCopyClick,
            modifier = Modifier.padding(16.dp),
            testTagPrefix = pageTag,
        )
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            FdCardBookingTotalPrice(
                totalPriceTitle = receiptItems.title,
                totalPriceValue = receiptItems.priceSummary.totalBooking,
                info = receiptItems.priceSummary.amountDescription,
                testTag = pageTag,
            )
            // isNotBlank skips the alert when it is empty or only whitespace, so no blank text
            // takes up a 16dp slot.
            if (receiptItems.priceSummary.paymentAlert.isNotBlank()) {
                Text(receiptItems.priceSummary.paymentAlert, Modifier.testTag("$pageTag.label_payment_alert"))
            }
            Text(receiptItems.receiptDate, style = MaterialTheme.typography.bodyMedium)
            (listOfNotNull(receiptItems.hourlyPriceGroup) + receiptItems.extensionPriceGroup).forEach { group ->
                FdRowSubtotal(transactionId = group.transactionId, amount = group.totalPrice, tagPrefix = pageTag)
                // Rows come in pairs, subtotal then payment method. The hourly group comes first
                // when it is not null, then each extension group in list order. With no hourly
                // group and two extensions, four rows appear.
                FdRowPaymentMethod(paymentNumber = group.paymentNumber, iconRes = group.paymentIcon, tagPrefix = pageTag)
            }
            // The mileage block has no null check and is always drawn, after all the price groups.
            with(receiptItems.mileagePriceGroup) {
                Text(mileageTitle, style = MaterialTheme.typography.titleMedium)
                Text(mileageDescription, style = MaterialTheme.typography.bodyMedium)
                // The ".mileage" prefix gives this subtotal tags that differ from the group rows,
                // which all share pageTag.
                FdRowSubtotal(transactionId = transactionId, amount = subtotal, tagPrefix = "$pageTag.mileage")
            }
        }
        // It sits outside the inner column, so it gets no 16dp spacing from it and carries its own
        // padding.
        ReceiptBookingSummarySection(item = summary, modifier = Modifier.padding(16.dp))
    }
}

/** The booking summary under a receipt: the car, its plate line, start, end and duration. */
@Composable
fun ReceiptBookingSummarySection(item: ReceiptBookingSummary, modifier: Modifier = Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.receipt_booking_summary), style = MaterialTheme.typography.titleMedium)
        // The tag is written out because pageTag is local to the screen function.
        Text(item.vehicleInformation.title, Modifier.testTag("receipt_page.label_vehicle"), style = MaterialTheme.typography.bodyLarge)
        Text(item.vehicleInformation.subtitle, style = MaterialTheme.typography.bodyMedium)
        // Each of these three lines is the label resource, then ": ", then the value exactly as
        // the model gives it.
        Text(stringResource(R.string.receipt_start) + ": " + item.startDateTime)
        Text(stringResource(R.string.receipt_end) + ": " + item.endDateTime)
        Text(stringResource(R.string.receipt_duration) + ": " + item.duration)
    }
}

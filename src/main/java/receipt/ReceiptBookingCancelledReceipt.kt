/*
 * Renders the receipt screen for a cancelled booking as a stateless composable. Every displayed
 * value comes from the cancelled-booking UI model and the booking summary passed in. Both button
 * callbacks are passed unchanged to the copyable top-bar title. The body stacks a page heading,
 * the cancellation total card and a price breakdown (cancellation fee, transaction fee, subtotal,
 * payment method), then a divider and the shared booking summary section. Every child gets the
 * same pageTag, so their test tags share one prefix.
 */
package receipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.imagepager.R
import app.receipt.ReceiptBookingSummary
import designsystem.component.FdCardBookingTotalPrice
import designsystem.component.FdRowPaymentMethod
import designsystem.component.FdRowPriceItem
import designsystem.component.FdRowSubtotal
import designsystem.component.NavigationBarCopyableTitle
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import resources.StringRes

/**
 * Material3 opt-in covers CenterAlignedTopAppBar; the Compose UI opt-in covers
 * testTagsAsResourceId set on the Scaffold.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun ReceiptBookingCancelledReceipt(
    receiptBookingCancelledUiModel: ReceiptBookingCancelledUiModel,
    bookingSummary: ReceiptBookingSummary,
    onCloseButtonClicked: () -> Unit,
    onCopyButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Prefix joined to each test tag, e.g. "receipt_page.label_page_title", and passed as the
    // prefix to every design-system row.
    val pageTag = "receipt_page"
    // The status and navigation bar paddings keep the whole scaffold clear of system bars, and
    // testTagsAsResourceId exposes the descendant test tags as resource ids for UI tests.
    Scaffold(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .semantics { testTagsAsResourceId = true },
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    NavigationBarCopyableTitle(
                        title = stringResource(R.string.receipt_title, ":", receiptBookingCancelledUiModel.bookingNumber),
                        onCloseActionClicked = onCloseButtonClicked,
                        onCopyActionClicked = onCopyButtonClicked,
                        modifier = Modifier.padding(end = 16.dp),
                        testTagPrefix = pageTag,
                    )
                },
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding),
        ) {
            // The outer column applies the Scaffold's innerPadding so content starts below the top
            // bar; this inner column adds a 16dp inset and 16dp gaps between breakdown items.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    modifier = Modifier
                        .testTag("$pageTag.label_page_title"),
                    text = stringResource(StringRes.receipt_page_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineSmall,
                )

                // Shows the preformatted cancellation total under the cancellation heading; it
                // reads a different field from the cancellation fee row below.
                FdCardBookingTotalPrice(
                    totalPriceTitle = stringResource(StringRes.booking_cancellation),
                    totalPriceValue = receiptBookingCancelledUiModel.cancellationTotalAmount,
                    modifier = Modifier.testTag("$pageTag.image_header"),
                    testTag = pageTag,
                )

                Text(
                    modifier = Modifier.testTag("$pageTag.label_breakdown_section_title"),
                    text = stringResource(StringRes.price_breakdown),
                    style = MaterialTheme.typography.titleMedium,
                )

                // Only this fee row carries a subtitle, which explains who charges the fee.
                FdRowPriceItem(
                    priceTitle = stringResource(StringRes.cancellation_fee),
                    totalValue = receiptBookingCancelledUiModel.cancellationAmount,
                    subtitle = stringResource(StringRes.these_charges_are_charged_by_auto_parks),
                    tagPrefix = pageTag,
                )
                FdRowPriceItem(
                    priceTitle = stringResource(StringRes.transaction_fee),
                    totalValue = receiptBookingCancelledUiModel.platformFee,
                    tagPrefix = pageTag,
                )
                // The subtotal is handed over as a raw Double together with the transaction id;
                // formatting happens inside the row.
                FdRowSubtotal(
                    transactionId = receiptBookingCancelledUiModel.transactionId,
                    amount = receiptBookingCancelledUiModel.subtotal,
                    tagPrefix = pageTag,
                )
                FdRowPaymentMethod(
                    paymentNumber = receiptBookingCancelledUiModel.paymentMethodNumber,
                    iconRes = receiptBookingCancelledUiModel.paymentMethodIcon,
                    tagPrefix = pageTag,
                )
            }
            // The 8dp divider sits outside the padded column, so it spans the full width between
            // the price section and the summary.
            Divider(thickness = 8.dp)
            ReceiptBookingSummarySection(
                item = bookingSummary,
                modifier = Modifier
                    .padding(16.dp),
            )
        }
    }
}

/*
 * Lays out the receipt's price section as one vertical column with 16.dp gaps. The order is each
 * price breakdown line, the discount rows, a divider, the insurance row, an optional contactless
 * row, another divider, the paid subtotal and, optionally, the payment method. Every value comes
 * from the given PriceGroup except the contactless amount, which arrives as a separate argument.
 * The testTag string is passed as a prefix to each row component, but not to the dividers.
 */
package referral.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.receipt.ReceiptBookingCompletedUiModel
import app.imagepager.R
import designsystem.component.FdRowPaymentMethod
import designsystem.component.FdRowPriceItem
import designsystem.component.FdRowSubtotal
import ui.discount.DiscountRowUi
import ui.discount.PriceBreakdownUi

@Composable
fun ItemPriceBreakdown(
    receiptUiModel: ReceiptBookingCompletedUiModel.PriceGroup,
    amount: Double,
    modifier: Modifier = Modifier,
    testTag: String = "",
    showPaymentMethod: Boolean = true
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            16.dp
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // Emits one PriceBreakdownUi per entry, in list order, and nothing for an empty list, so
        // the column then starts with the discount rows.
        receiptUiModel.priceBreakDown.forEach {
            PriceBreakdownUi(it, testTagPrefix = testTag)
        }
        DiscountRowUi(
            receiptUiModel.promoCodeDiscount,
            receiptUiModel.multiDayDiscountUiModel,
            discountValue = receiptUiModel.referralDiscount,
            testTagPrefix = testTag
        )
        Divider()

        FdRowPriceItem(
            priceTitle = receiptUiModel.insuranceType,
            totalValue = stringResource(R.string.selectKitValueText, receiptUiModel.insuranceAmount),
            subtitle = receiptUiModel.insuranceDescription,
            tagPrefix = testTag
        )

        // Only a positive amount adds the contactless row: 0.0 or any negative value leaves it
        // out, while 2.5 is formatted with the same selectKitValueText resource as the insurance
        // amount.
        if (amount > 0) {
            FdRowPriceItem(
                priceTitle = stringResource(R.string.contactless),
                totalValue = stringResource(R.string.selectKitValueText, amount),
                tagPrefix = testTag
            )
        }
        Divider()
        FdRowSubtotal(
            transactionId = receiptUiModel.transactionId,
            amount = receiptUiModel.totalPaidAmount,
            tagPrefix = testTag
        )
        // Passing false ends the column at the subtotal row.
        if (showPaymentMethod) {
            FdRowPaymentMethod(
                paymentNumber = receiptUiModel.paymentNumber,
                iconRes = receiptUiModel.paymentIcon,
                tagPrefix = testTag
            )
        }
    }
}

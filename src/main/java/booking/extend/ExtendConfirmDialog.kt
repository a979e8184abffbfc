/*
 * Shows a confirmation dialog for a booking extension, with the extension's price lines,
 * discounts, insurance and total paid, and a cancel and a confirm button that report back only
 * through the caller's callbacks. ExtendConfirmDialog passes the model's extensionPriceGroup to
 * FeeSection, which lays out each breakdown entry, the discount row and the insurance row, and
 * ends with PriceItemSubtotal. The string "extension_dialog" is passed down as a prefix, so child
 * tags come out as, for example, "extension_dialog.label_price". The only state kept is the
 * remembered scroll position of the fee list.
 */
package booking.extend

import resources.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.receipt.ExtendConfirmUiModel
import app.receipt.PreviewExtendPriceGroup
import designsystem.component.fdButton
import designsystem.component.FdDialog
import designsystem.component.FdRowPriceItem
import designsystem.component.fdSecondaryButton
import ui.discount.DiscountRowUi
import ui.discount.PriceBreakdownUi

/**
 * The opt-in is needed for testTagsAsResourceId, which exposes the test tags below as resource ids
 * to UI automation.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ExtendConfirmDialog(
    extendConfirmUiModel: ExtendConfirmUiModel,
    onCancelButtonClick: () -> Unit,
    onConfirmButtonClick: () -> Unit,
    modifier: Modifier = Modifier,

    ) {
    // The body column uses weight(1f, fill = false), so it takes no more height than the space
    // left and scrolls when the fee list is longer, instead of being stretched to fill that space.
    FdDialog(
        title = stringResource(R.string.extend_confirm_dialog_title),
        body = stringResource(R.string.extend_confirm_dialog_subtitle),
        modifier = modifier.semantics { testTagsAsResourceId = true },
        bodyContent = {
            Column(
                modifier = modifier
                    .weight(1f, fill = false)
                    .padding(bottom = 24.dp)
                    .verticalScroll(rememberScrollState())
                    .semantics { testTagsAsResourceId = true },
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Divider()
                // This prefix becomes the start of every tag inside the fee section.
                FeeSection(
                    priceGroup = extendConfirmUiModel.extensionPriceGroup,
                    testTag = "extension_dialog",
                )
            }
        },
        content = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both buttons take weight(1f), so they split the row's width equally with an 8dp
                // gap between them. The negative tag goes with cancel and the positive tag with
                // confirm.
                fdSecondaryButton(
                    modifier = modifier
                        .weight(1f)
                        .testTag("extension_dialog.button_negative"),
                    onClick = onCancelButtonClick,
                ) {
                    Text(
                        text = stringResource(R.string.extend_confirm_dialog_cancel),
                        modifier = modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center,
                    )
                }
                fdButton(
                    modifier = modifier
                        .weight(1f)
                        .testTag("extension_dialog.button_positive"),
                    onClick = onConfirmButtonClick,
                ) {
                    Text(
                        text = stringResource(R.string.extend_confirm_dialog_confirm),
                        modifier = modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        },
        subtitle = "extension_dialog",
    )
}

/**
 * Order matters here: breakdown entries, then discounts, then insurance, then the subtotal, with
 * dividers between the groups.
 */
@Composable
private fun FeeSection(
    priceGroup: PreviewExtendPriceGroup,
    modifier: Modifier = Modifier,
    testTag: String = "",
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each breakdown entry gets one PriceBreakdownUi. If the list is empty, nothing is drawn
        // and the section starts at the discount row.
        priceGroup.priceBreakDown.forEach { priceBreakdown ->
            PriceBreakdownUi(
                priceBreakDown = priceBreakdown,
                testTagPrefix = testTag,
            )
        }
        with(priceGroup) {
            // Both the promo code discount and the multi-day extension discount go to
            // DiscountRowUi, which decides how to show them.
            DiscountRowUi(promoCodeDiscount, multiDayDiscountExtension, testTagPrefix = testTag)
            Divider()
            // The insurance amount is passed as the format argument to the price_amount resource,
            // so that resource sets the currency and precision.
            FdRowPriceItem(
                priceTitle = insuranceType,
                totalValue = stringResource(R.string.price_amount, insuranceAmount),
                subtitle = insuranceDescription,
                tagPrefix = testTag,
            )
            Divider()
            // The subtotal shown is totalPaidAmount. This code does no sum and no rounding.
            PriceItemSubtotal(
                subtotal = totalPaidAmount,
                testTag = testTag,
            )
        }
    }
}

/**
 * If testTag is left at its default empty value, the tags become ".label_price_breakdown_title"
 * and ".label_price".
 */
@Composable
private fun PriceItemSubtotal(
    subtotal: Double,
    modifier: Modifier = Modifier,
    testTag: String = "",
) {
    // With Arrangement.Start and no spacer, the amount is placed right after the label, starting
    // from the row's start edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    ) {
        Column {
            Text(
                text = stringResource(R.string.price_breakdown_subtotal),
                style = MaterialTheme.typography.bodyLarge,
                modifier = modifier.testTag("$testTag.label_price_breakdown_title"),
            )
        }
        Text(
            text = stringResource(R.string.price_amount, subtotal),
            style = MaterialTheme.typography.bodyLarge,
            modifier = modifier.testTag("$testTag.label_price"),
        )
    }
}

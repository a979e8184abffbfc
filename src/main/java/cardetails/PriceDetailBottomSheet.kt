/*
 * Renders a booking price panel in Compose: a collapsed card with the total and a Book Now button,
 * which opens a modal bottom sheet with the full price breakdown when a drag on it ends.
 * FdBottomSheetCollapse owns the sheet state and a visibility flag. It wraps FdStickyPreviewPrice
 * in a drag detector and composes PriceDetailScreen inside ModalBottomSheet only while that flag
 * is true. PriceDetailScreen gets the same Book Now callback plus a close callback that hides the
 * sheet and then clears the flag. All three composables read one PriceDetailsUiModel and never
 * change it.
 */
package cardetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.receipt.MultiDayDiscountUiModel
import app.receipt.PromoCodeDiscountUiModel
import app.receipt.ReceiptBookingCompletedUiModel
import designsystem.component.FdRowPriceItem
import designsystem.component.FdRowTotalDiscount
import designsystem.component.fdButton
import designsystem.component.singleButtonDialog
import kotlinx.coroutines.launch
import resources.R
import ui.discount.DiscountRowUi
import ui.discount.PriceBreakdownUi

/**
 * Fixed sample model with one price breakdown holding a single hour group, a multi-day discount
 * and a promo code discount. The arguments after the breakdown list are positional, so they must
 * stay in the order of PriceDetailsUiModel's constructor parameters. totalBooking is an already
 * formatted string, while totalDiscount is a number that PriceDetailScreen formats itself.
 */
internal val previewPriceDetails: PriceDetailsUiModel =
    PriceDetailsUiModel(
        listOf(
            ReceiptBookingCompletedUiModel.PriceBreakdown(
                bookingStartDateTime = "30 Aug, 8:00 pm",
                bookingEndDateTime = "30 Aug, 9:00 pm",
                hourlyRateDescription = "(Daily Cap)",
                subTotal = "$10.80",
                hitDailyCap = false,
                priceHourGroups = listOf(
                    ReceiptBookingCompletedUiModel.PriceHourGroup(
                        startDateTime = "30 Aug, 8:00 pm",
                        endDateTime = "30 Aug, 9:00 pm",
                        hourlyRateDescription = "($10.00 x 1 hr)",
                        subTotal = "$10.00",
                    ),
                ),
            ),
        ),
        0.8,
        0.29,
        "Basic Car Insurance",
        "(Included)",
        0.0,
        MultiDayDiscountUiModel(
            "2-Days package discount",
            "absolute",
            10.0,
            5.0,
            "absolute",
            30.0,
            30.0,
        ),
        PromoCodeDiscountUiModel(
            "10OFF",
            "Absolute",
            10.0,
            0.0,
            25.0,
            "MileageChargeAmount",
        ),
        8.0,
        ReceiptBookingCompletedUiModel.PriceSummary(
            totalBooking = "$10.80",
            totalDiscount = 5.0,
        ),
        "km",
    )


/**
 * Collapsed bottom sheet header bar: total price + Book Now CTA. Dragging opens [PriceDetailScreen]
 * in a modal bottom sheet.
 *
 * @param priceDetailsUiModel The price details UI model
 * @param onBookNowButtonClick Callback when the Book Now button is tapped
 * @param modifier [Modifier] applied to this composable
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod")
internal fun FdBottomSheetCollapse(
    priceDetailsUiModel: PriceDetailsUiModel,
    onBookNowButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // skipPartiallyExpanded = true makes show() animate straight to the fully expanded state, with
    // no half-height stop in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // show() and hide() are suspend functions that run an animation, so gesture and dismiss
    // callbacks launch them in this scope, which is tied to this composable's lifetime.
    val scope = rememberCoroutineScope()
    // Decides whether ModalBottomSheet is in the composition at all. It is set before show() so
    // the sheet exists before it animates in. dismissSheet clears it only after the hide animation
    // ends.
    var sheetVisible by remember { mutableStateOf(false) }
    // Accumulated vertical drag position, reset when the sheet is opened
    var sheetOffset by remember { mutableStateOf(16f) }

    // Shared by the sheet's dismiss request and the close icon, so both paths end the same way.
    // The flag is cleared only in invokeOnCompletion, after hide() finishes. Clearing it earlier
    // would drop the sheet from composition in the middle of its hide animation. The isVisible
    // check keeps the sheet composed if the coroutine ended while the sheet was still showing, for
    // example on cancellation.
    val dismissSheet: () -> Unit = {
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            if (!sheetState.isVisible) {
                sheetVisible = false
            }
        }
    }

    Column(
        modifier = modifier
            .semantics { isTraversalGroup = true }
            .pointerInput(Unit) {
                // The sheet opens in onDragEnd, not while the finger moves. Any drag that passes
                // touch slop, in any direction and of any length, opens the sheet once it ends.
                // onDragStart does nothing.
                detectDragGestures(
                    onDragStart = { },
                    onDragEnd = {
                        scope.launch {
                            // Resetting the offset here means the next drag starts counting from
                            // zero. The flag is set before show() is awaited, so ModalBottomSheet
                            // is composed and can take part in the animation.
                            sheetOffset = 0f
                            sheetVisible = true
                            sheetState.show()
                        }
                    },
                    onDrag = { change, _ ->
                        sheetOffset = (sheetOffset + change.position.y).coerceAtLeast(0f)
                    },
                )
            },
    ) {
        // This card and the expanded sheet receive the same onBookNowButtonClick, so booking
        // behaves the same from either state.
        FdStickyPreviewPrice(priceDetailsUiModel, onBookNowButtonClick)
    }

    // When the flag is false, the sheet and its content leave the composition. State remembered
    // inside PriceDetailScreen, such as the info dialog flag, therefore starts fresh each time the
    // sheet opens.
    if (sheetVisible) {
        // Material3 calls onDismissRequest when the user taps the scrim, presses back or swipes
        // the sheet down. Routing it through dismissSheet clears the visibility flag in the same
        // way as the close icon does.
        ModalBottomSheet(
            onDismissRequest = { dismissSheet() },
            modifier = Modifier.semantics { isTraversalGroup = true },
            sheetState = sheetState,
        ) {
            // dismissSheet is passed as the close callback, so the close icon animates the sheet
            // away before removing it.
            PriceDetailScreen(
                priceDetailsUiModel = priceDetailsUiModel,
                onBookNowButtonClick = onBookNowButtonClick,
                onCloseIconClicked = dismissSheet,
            )
        }
    }
}

/**
 * Card with the total price, its foot note and the Book Now button.
 *
 * @param priceDetailsUiModel The price details UI model
 * @param onBookNowButtonClick Callback when the Book Now button is tapped
 * @param modifier [Modifier] applied to this composable
 */
@Suppress("UNUSED_LINE_LENGTH")
@Composable
internal fun FdStickyPreviewPrice(
    priceDetailsUiModel: PriceDetailsUiModel,
    onBookNowButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. The shadow is drawn on the full bounds with all corners
    // rounded, then the 8dp top padding shrinks the area the card draws in. The card's own shape
    // rounds only its top corners.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(top = 8.dp)
            .semantics { isTraversalGroup = true }
            .testTag("preview_booking.bottom_sheet_price_breakdown"),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column {
            // A 40dp-wide, 8dp-thick divider centred at the top works as the visual handle for the
            // drag gesture in FdBottomSheetCollapse. Its top padding sits inside the 40dp width.
            Divider(
                modifier = Modifier
                    .width(40.dp)
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                thickness = 8.dp,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Price Info Section
                Column(modifier = Modifier.weight(1f)) {
                    // totalBooking is shown as stored, with no formatting here. In the sample
                    // model it is "$10.80".
                    Text(
                        text = priceDetailsUiModel.priceSummary.totalBooking,
                        modifier = Modifier.testTag(tag = "preview_booking.label_total_price"),
                        style = MaterialTheme.typography.displaySmall,
                    )
                    Text(
                        text = stringResource(R.string.total_price_foot_note),
                        modifier = Modifier.testTag(tag = "preview_booking.label_total_price_foot_note"),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The label comes from PriceDetailBottomSheetSingletons.bookNowLabel, the same
                // content the expanded sheet's button uses, so both Book Now buttons look the
                // same.
                fdButton(
                    onClick = onBookNowButtonClick,
                    modifier = Modifier
                        .testTag("preview_booking.button_book_now"),
                    content = PriceDetailBottomSheetSingletons.bookNowLabel,
                )
            }
        }
    }
}

/**
 * Expanded bottom sheet showing the full price breakdown.
 * Shows: header with close icon, price breakdown, discounts, insurance, platform fee, total,
 * mileage charge and the Book Now button.
 *
 * @param priceDetailsUiModel The price details UI model
 * @param onBookNowButtonClick Callback when the Book Now button is tapped
 * @param onCloseIconClicked Callback to close this sheet
 * @param modifier [Modifier] applied to this composable
 */
@Suppress("UNUSED_LINE_LENGTH", "LongMethod")
@Composable
internal fun PriceDetailScreen(
    priceDetailsUiModel: PriceDetailsUiModel,
    onBookNowButtonClick: () -> Unit,
    onCloseIconClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every test tag on this screen is built from this prefix. labelPriceBreakdownTitleTag and
    // labelPriceTag are reused by the platform fee, total booking and mileage rows, so tests
    // selecting by these tags match more than one node.
    val uniqueIdentifier = "preview_booking_price"
    val labelPriceBreakdownTitleTag = "$uniqueIdentifier.label_price_breakdown_title"
    val labelPriceTag = "$uniqueIdentifier.label_price"
    // Remembered in this screen, so the dialog resets whenever the sheet leaves the composition.
    var isInfoDialogShown by remember { mutableStateOf(false) }

    // The outer column fills the sheet height. The header row and first divider stay fixed, and
    // only the inner column below them scrolls.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .padding(bottom = 32.dp)
            .semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Header: close icon and page title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
        ) {
            // Tapping the icon calls onCloseIconClicked, which FdBottomSheetCollapse binds to
            // dismissSheet.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = modifier
                    .clickable { onCloseIconClicked() }
                    .size(20.dp)
                    .testTag(tag = "$uniqueIdentifier.button_close"),
            )
            // With fillMaxWidth, the title takes the width the icon leaves in the row.
            // TextAlign.Center therefore centres it within that remaining space, offset by the
            // icon's width, not across the whole row.
            Text(
                text = stringResource(R.string.price_details_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(tag = "$uniqueIdentifier.label_page_title"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        Divider()
        // This column scrolls and holds everything from the discount summary down to the second
        // Book Now button.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .semantics { isTraversalGroup = true },
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Total discount row, only when there is a discount
                if (priceDetailsUiModel.priceSummary.totalDiscount > 0.0) {
                    // The raw number is formatted through the price_format resource. In the
                    // sample, totalDiscount 5.0 is greater than 0.0, so the row appears. A value
                    // of zero or below hides it.
                    FdRowTotalDiscount(
                        discountMessage = stringResource(R.string.total_discount),
                        discountTotal = stringResource(R.string.price_format, priceDetailsUiModel.priceSummary.totalDiscount),
                        modifier = Modifier.fillMaxWidth(),
                        testTagPrefix = uniqueIdentifier,
                    )
                }
                Text(
                    text = stringResource(R.string.breakdown_section_title),
                    modifier = Modifier
                        .testTag(tag = "$uniqueIdentifier.label_breakdown_section_title"),
                    style = MaterialTheme.typography.titleMedium,
                )
                // The list may contain nulls, and these are skipped. Each non-null entry renders
                // its own breakdown block in list order.
                priceDetailsUiModel.priceBreakdown.forEach { breakdown ->
                    breakdown?.let {
                        PriceBreakdownUi(
                            priceBreakDown = it,
                            testTagPrefix = uniqueIdentifier,
                        )
                    }
                }
                // Discount section
                DiscountRowUi(
                    promo = priceDetailsUiModel.promoDiscount,
                    multiDay = priceDetailsUiModel.multiDayDiscount,
                    discountValue = priceDetailsUiModel.referralDiscount,
                    testTagPrefix = uniqueIdentifier,
                )
                // Separates the breakdown and discount rows from the fee rows below.
                Divider()
                // Insurance
                FdRowPriceItem(
                    priceTitle = priceDetailsUiModel.insuranceType,
                    totalValue = stringResource(R.string.price_format, priceDetailsUiModel.insuranceAmount),
                    subtitle = priceDetailsUiModel.insuranceDescription,
                    tagPrefix = uniqueIdentifier
                )
                // Platform fee with info icon
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Groups the fee label with its info icon, 8dp apart, so SpaceBetween in the
                    // outer row pushes only the amount to the right edge.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(R.string.platform_fee),
                            modifier = Modifier
                                .testTag(tag = labelPriceBreakdownTitleTag),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // Tapping the 12dp icon sets isInfoDialogShown, which composes
                        // singleButtonDialog after the column.
                        Icon(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                .size(12.dp)
                                .clickable { isInfoDialogShown = true }
                                .testTag(tag = "$uniqueIdentifier.icon_platform_fee_info")
                        )
                    }
                    // platformFee is a number formatted here through the price_format resource,
                    // like the insurance and mileage amounts.
                    Text(
                        text = stringResource(R.string.price_format, priceDetailsUiModel.platformFee),
                        modifier = Modifier
                            .testTag(tag = labelPriceTag),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                // Divides the fee rows from the booking total.
                Divider()
                // Total booking
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Both sides reuse the shared title and price tags, not tags specific to the
                    // total row.
                    Text(
                        text = stringResource(R.string.total_booking),
                        modifier = Modifier
                            .testTag(tag = labelPriceBreakdownTitleTag),
                        style = MaterialTheme.typography.titleSmall
                    )
                    // Shows the same priceSummary.totalBooking string as the collapsed card, so
                    // the two totals always match.
                    Text(
                        text = priceDetailsUiModel.priceSummary.totalBooking,
                        modifier = Modifier
                            .testTag(tag = labelPriceTag),
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
            // An 8dp-thick divider separates the booking total from the mileage pricing below it.
            Divider(thickness = 8.dp)
            // Mileage charge: formatted price followed by "/" and the unit
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The outer modifier parameter is used here instead of a fresh Modifier, so
                // anything the caller passes to PriceDetailScreen is also applied to this label.
                Text(
                    text = stringResource(R.string.mileage_charge),
                    modifier = modifier
                        .testTag(tag = labelPriceBreakdownTitleTag),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The unit string is appended exactly as stored, after a slash. For example, unit
                // "km" gives the formatted charge followed by "/km".
                Text(
                    text = "${stringResource(R.string.price_format, priceDetailsUiModel.mileageCharge)}" +
                        "/" + priceDetailsUiModel.mileageUnitOfMeasurement,
                    modifier = Modifier
                        .testTag(tag = labelPriceTag),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // Multi-day discount only
            DiscountRowUi(
                promo = null,
                multiDay = priceDetailsUiModel.multiDayDiscount,
                modifier = Modifier.padding(16.dp),
                showMileage = true,
                testTagPrefix = uniqueIdentifier,
            )
            // This second Book Now button sits at the end of the scrolling content, so the user
            // reaches it only after scrolling past the whole breakdown. It calls the same
            // onBookNowButtonClick as the collapsed card.
            fdButton(
                onClick = onBookNowButtonClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .semantics { isTraversalGroup = true }
                    .testTag("preview_booking_price.button_book_now"),
                content = PriceDetailBottomSheetSingletons.bookNowLabel,
            )
        }
    }
    // Platform fee info dialog
    if (isInfoDialogShown) {
        // The dialog's button clears isInfoDialogShown, which removes the dialog on the next
        // recomposition. No other dismiss callback is passed here.
        singleButtonDialog(
            title = stringResource(R.string.platform_fee),
            message = stringResource(R.string.platform_fee_info),
            buttonText = stringResource(R.string.platform_fee_dialog_button),
            modifier = Modifier
                .semantics { isTraversalGroup = true },
            onClick = { isInfoDialogShown = false }
        )
    }
}

/*
 * Renders a scrollable estimate for one booking from an EstimationPriceUiModel. The order on
 * screen is: a top bar with the booking number, a total card, an optional discount row, the hourly
 * breakdown, optional extension breakdowns, a mileage charge row and a multi-day discount row.
 * Every value comes from the model. The only state is the scroll position, and the close and copy
 * callbacks go straight to the title bar. All test tags share the "estimate_page" prefix.
 */
package estimate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import app.imagepager.R as CommonR
import designsystem.component.FdCardBookingTotalPrice
import designsystem.component.FdRowTotalDiscount
import designsystem.component.NavigationBarCopyableTitle
import referral.ui.ItemPriceBreakdown
import app.imagepager.R
import ui.discount.DiscountRowUi

/**
 * Both opt-ins are required: TopAppBar is an experimental Material3 API, and testTagsAsResourceId
 * is an experimental Compose UI API.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun EstimationTotalScreen(
    estimationPriceUiModel: EstimationPriceUiModel,
    onCloseButtonClicked: () -> Unit,
    onCopyButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The status-bar and navigation-bar padding is applied to the whole Scaffold, so the top bar
    // and the content both stay clear of the system bars.
    Scaffold(
        modifier = modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .semantics {
                // Exposes the testTag values below as resource ids, so UI test tools outside
                // Compose can find nodes by names such as "estimate_page.label_price".
                testTagsAsResourceId = true
            },
        topBar = {
            TopAppBar(
                title = {
                    NavigationBarCopyableTitle(
                        title = stringResource(CommonR.string.rental_no, ":", estimationPriceUiModel.bookingNo),
                        onCloseActionClicked = onCloseButtonClicked,
                        onCopyActionClicked = onCopyButtonClicked,
                        modifier = Modifier.padding(end = 16.dp),
                        testTagPrefix = "estimate_page"
                    )
                }
            )
        }
    ) { innerPadding ->
        val scrollState = rememberScrollState()
        // innerPadding keeps the body below the top bar. Because the bottom padding comes after
        // verticalScroll, it becomes space at the end of the scrolled content and not a fixed
        // margin.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(scrollState)
                .padding(bottom = 16.dp)
        ) {
            // This block groups the title, total, discount and hourly breakdown with 16.dp gaps.
            // The first divider follows it.
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.estimate_rental_title),
                        style = MaterialTheme.typography.titleLarge,
                        modifier = Modifier.testTag("estimate_page.label_page_title")
                    )
                }
                // The headline figure is priceSummary.totalBooking, and the yen resource string is
                // passed as its info text.
                FdCardBookingTotalPrice(
                    totalPriceTitle = stringResource(R.string.this_rental),
                    totalPriceValue = estimationPriceUiModel.priceSummary.totalBooking,
                    modifier = Modifier.testTag("estimate_page.image_header"),
                    info = stringResource(R.string.yen),
                    testTag = "estimate_page"
                )
                // The discount row appears only when totalDiscount is strictly greater than zero.
                // A zero or negative total hides it.
                if (estimationPriceUiModel.priceSummary.totalDiscount > 0) {
                    // totalDiscount is passed as the format argument of the
                    // amount_including_platform_fee string to build the displayed amount.
                    FdRowTotalDiscount(
                        discountMessage = stringResource(R.string.included_discounts),
                        discountTotal = stringResource(
                            R.string.amount_including_platform_fee,
                            estimationPriceUiModel.priceSummary.totalDiscount
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        testTagPrefix = "estimate_page"
                    )
                }
                Text(
                    text = stringResource(R.string.breakdown_section_title),
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.testTag("estimate_page.label_breakdown_section_title")
                )
                // The hourly breakdown is drawn only when the group is non-null. It is the only
                // breakdown that receives platformFee as its amount; the extension items below
                // pass 0.0.
                estimationPriceUiModel.hourlyPriceGroup?.let {priceGroup ->
                    ItemPriceBreakdown(
                        receiptUiModel = priceGroup,
                        amount = estimationPriceUiModel.platformFee,
                        testTag = "estimate_page",
                        showPaymentMethod = false
                    )
                }
            }
            HorizontalDivider(thickness = 8.dp)
            // An empty list skips the whole section along with its closing divider. A list that
            // holds only nulls still shows the header and the divider, but no items.
            if (estimationPriceUiModel.extensionPriceGroup.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // This header reuses the breakdown-title test tag, so two nodes can carry the
                    // same tag when both sections are present.
                    Text(
                        text = stringResource(R.string.optional_charges),
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.testTag("estimate_page.label_breakdown_section_title")
                    )
                    // Null entries draw nothing, but they still take an index position.
                    estimationPriceUiModel.extensionPriceGroup.forEachIndexed { index, priceGroup ->
                        priceGroup?.let {
                            ItemPriceBreakdown(
                                receiptUiModel = it,
                                amount = 0.0,
                                testTag = "estimate_page",
                                showPaymentMethod = false
                            )
                            // Add a spacer between items, but not after the last one
                            if (index < estimationPriceUiModel.extensionPriceGroup.size - 1) {
                                // The last-item check compares against the full list size,
                                // including nulls. For example, with [A, B, null] the size is 3,
                                // so A (index 0) and B (index 1) both get a spacer, even though B
                                // is the last item drawn.
                                Spacer(modifier = Modifier.height(4.dp))
                            }
                        }
                    }
                }
                // This divider closes the extension section and exists only when the list is
                // non-empty.
                HorizontalDivider(thickness = 8.dp)

            }
            // mileage charge
            Row(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Because of SpaceBetween in the row, this label sits at the start edge and the
                // amount at the end edge.
                Text(
                    text = stringResource(R.string.individual_discount_title_amount),
                    style = MaterialTheme.typography.displayMedium,
                    modifier = Modifier.testTag("estimate_page.label_price_breakdown_title")
                )
                // mileageCharge is passed as a Double into the yen_prefix_amount format string. It
                // is shown even when it is zero.
                Text(
                    text = stringResource(
                        R.string.yen_prefix_amount,
                        estimationPriceUiModel.mileageCharge
                    ),
                    style = MaterialTheme.typography.displayLarge,
                    modifier = Modifier.testTag("estimate_page.label_price")
                )
            }
            // multi date discount section
            DiscountRowUi(
                promo = null,
                multiDay = estimationPriceUiModel.mileageMultiDayDiscount,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                testTagPrefix = "estimate_page"
            )
        }
    }
}

/*
 * Renders the promo detail screen with Jetpack Compose. PromoDetailScreen collects the view
 * model's promoDetailFlow as state and passes each FdPromoDetailUIModel to FdPromoDetailBody, so
 * the screen recomposes whenever the flow emits a new value. The body stacks a scrollable area
 * above a footer button. The scrollable area holds the image, the title and key figures, the
 * applicable vehicles and car parks, and the terms. Private helpers build the divided sections and
 * the button. Labels and values carry test tags for UI tests, and the button only forwards clicks
 * to the callback it is given.
 */
package sg.bravetor.promo.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import designsystem.component.fdButton
import app.designsystem.promo.FdTextWithSubtitle as fdTextWithSubtitle
import sg.bravetor.domain.models.promoCodeWallet.FdPromoDetailUIModel
import promo.details.PromoDetailViewModel

/**
 * Draws a titled list section under an 8dp divider, or nothing at all when the list is empty. The
 * test tags default to empty strings when callers omit them.
 */
@Composable
private fun FdApplicableCarOrCarParks(
    title: String,
    items: List<String>,
    modifier: Modifier = Modifier,
    titleTestTag: String = "",
    itemsTestTag: String = ""
) {
    // An empty list drops the whole section, divider included, so no bare divider or heading
    // appears for a promo with no entries.
    if (items.isNotEmpty()) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sections divide
            Divider(thickness = 8.dp)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.testTag(titleTestTag),
                    text = title,
                    style = MaterialTheme.typography.labelMedium,
                )
                // Entries are separated by a blank line, so ["A", "B"] becomes "A\n\nB". Because
                // all items sit in one Text, the single itemsTestTag covers every entry.
                val itemText = items.joinToString("\n\n")
                Text(
                    text = itemText,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .testTag(itemsTestTag),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

/**
 * Lays out the full promo detail from an already loaded UI model. It reads no state of its own
 * apart from the scroll position, so it can be previewed or tested with a hand-built model.
 */
@Composable
fun FdPromoDetailBody(
    promoDetailUiModel: FdPromoDetailUIModel,
    onButtonUseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scrollState = rememberScrollState()
    // Marking this column as a traversal group keeps accessibility services moving through its
    // children together, scroll content first and then the footer button.
    Column(
        modifier = Modifier
            .padding(
                top = 20.dp
            )
            .semantics {
                this.isTraversalGroup = true
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the scrolling region only the height left over after the footer is
        // measured. This keeps the use button pinned at the bottom and gives verticalScroll a
        // bounded height to scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Loads imageUrl asynchronously and shows the bundled promo_detail_image drawable if
            // loading fails. Crop fills the full width at a minimum height of 200dp.
            AsyncImage(
                model = promoDetailUiModel.imageUrl,
                contentDescription = "Promo image",
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 200.dp),
                error = painterResource(id = R.drawable.promo_detail_image),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title is capped at two lines and ends in an ellipsis, so a long promo name
                // cannot push the key figures far down.
                Surface(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
                    Text(
                        modifier = modifier
                            .testTag("promo_detail.title_page"),
                        text = promoDetailUiModel.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.titleLarge,
                    )
                }

                fdTextWithSubtitle(
                    stringResource(R.string.promo_detail_redeem_by),
                    promoDetailUiModel.expiryDate,
                    labelTestTag = "promo_detail.lbl_redeem_by",
                    valueTestTag = "promo_detail.redeem_by"
                )

                // Joins three model fields with single newlines into one value. For example, a
                // period, a days line and a time line become three stacked lines. An empty field
                // still leaves its blank line.
                val validityPeriod =
                    "${promoDetailUiModel.validityPeriod}\n${promoDetailUiModel.validityDays}\n${promoDetailUiModel.validityTime}"
                fdTextWithSubtitle(
                    stringResource(R.string.promo_detail_validity_period),
                    validityPeriod,
                    labelTestTag = "promo_detail.lbl_validity_period",
                    valueTestTag = "promo_detail.validity_period"
                )

                // Each of the two figures takes weight(1f), so minimum spend and cap split the row
                // width evenly regardless of text length.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    fdTextWithSubtitle(
                        stringResource(R.string.promo_detail_min_spend),
                        promoDetailUiModel.minimumSpend,
                        modifier = Modifier.weight(1f),
                        labelTestTag = "tv_label_min_spend",
                        valueTestTag = "tv_min_spend"
                    )

                    fdTextWithSubtitle(
                        stringResource(R.string.promo_detail_capped_at),
                        promoDetailUiModel.cappedAt,
                        modifier = Modifier.weight(1f),
                        labelTestTag = "tv_label_capped_at",
                        valueTestTag = "tv_capped_at"
                    )
                }

                fdTextWithSubtitle(
                    stringResource(R.string.promo_detail_remaining_use),
                    promoDetailUiModel.remainingPromoCodeCount,
                    labelTestTag = "tv_label_remaining_use",
                    valueTestTag = "tv_remaining_use"
                )
            }

            // Vehicles and car parks reuse the same helper with different tags. Either section
            // disappears when its list is empty.
            FdApplicableCarOrCarParks(
                stringResource(R.string.promo_detail_applicable_cars),
                promoDetailUiModel.selectedVehicles,
                titleTestTag = "promo_detail.lbl_applicable_cars",
                itemsTestTag = "promo_detail.applicable_cars"
            )

            FdApplicableCarOrCarParks(
                stringResource(R.string.promo_detail_applicable_carparks),
                promoDetailUiModel.selectedCarPark,
                titleTestTag = "promo_detail.lbl_applicable_carparks",
                itemsTestTag = "promo_detail.applicable_carparks"
            )

            // The terms section is always drawn, even when tnc is an empty string, unlike the list
            // sections above.
            FdTermsAndConditions(promoDetailUiModel.tnc)
        }

        // Footer button
        FdUsePromoButton(onButtonUseClicked)
    }
}

/**
 * Shows the terms under a fixed localized heading, using the same divider, padding and typography
 * as the list sections. The content is a single Text with its own test tag.
 */
@Composable
private fun FdTermsAndConditions(
    tnc: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sections divide
        Divider(thickness = 8.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag("promo_detail.lbl_tnc"),
                text = stringResource(R.string.promo_detail_tnc),
                style = MaterialTheme.typography.labelMedium,
            )

            Text(
                text = tnc,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .testTag("promo_detail.tnc"),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Wraps the primary button in a Surface with 32dp shadow elevation so it reads as raised above the
 * content scrolling beneath it. The larger bottom padding leaves extra space below the button.
 */
@Composable
private fun FdUsePromoButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Footer button
    Surface(modifier = modifier, shadowElevation = 32.dp) {
        fdButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 36.dp)
                .testTag("promo_detail.btn_use"),
            onClick = onClick
        ) {
            Text(
                text = stringResource(id = R.string.promo_detail_use_promo),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Entry point that connects the view model to the body. collectAsState with no initial value takes
 * the flow's current value, so promoDetailFlow must be a StateFlow, and the screen always has a
 * model to draw.
 */
@Composable
fun PromoDetailScreen(
    viewModel: PromoDetailViewModel,
    onButtonUseClicked: () -> Unit
) {
    val promoDetailState by viewModel.promoDetailFlow.collectAsState()

    FdPromoDetailBody(
        promoDetailState,
        onButtonUseClicked
    )
}

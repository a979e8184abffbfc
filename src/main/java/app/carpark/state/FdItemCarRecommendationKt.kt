/*
 * Renders one recommended-car card in Jetpack Compose from a single
 * FdItemCarRecommendationUIModel, and holds no state of its own. FdItemCarRecommendation is the
 * entry point. It stacks these parts in order: an optional condo label, an optional
 * free-cancellation label, the car details, a divider, the availability details and the action
 * buttons. The private helpers each read the same model. Both button callbacks hand that model
 * back unchanged, so the caller decides what a click does.
 */
package app.carpark.state

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import designsystem.component.FdHighlightedLabel
import designsystem.component.fdOutlineButton
import designsystem.component.fdButton
import app.receipt.FdItemCarRecommendationUIModel
import app.imagepager.R
import app.imagepager.R as CommonR

/**
 * Emits a Row followed by a Text with no wrapping container, so both are laid out directly by the
 * caller's Column and pick up its 16dp vertical spacing.
 */
@Composable
private fun CarAvailabilityDetail(
    carRecommendationUIModel: FdItemCarRecommendationUIModel
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        val availabilityDetails =
            carRecommendationUIModel.availabilityDetails
        val text = buildAnnotatedString {
            append(availabilityDetails.availabilityText)
            // The later time is appended only when it is non-blank. The leading space sits inside
            // the bold span, so text "A" with later time "B" renders as "A B" with " B" bold.
            if (availabilityDetails.availabilityLaterTime.isNotBlank()) {
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" " + availabilityDetails.availabilityLaterTime)
                }
            }
        }
        // The icon is decorative (null description), so screen readers rely on the text beside it.
        Image(painter = painterResource(id = availabilityDetails.availabilityIcon), contentDescription = null)
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge
        )
    }
    Text(
        text = carRecommendationUIModel.availableBookingTime,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Like CarAvailabilityDetail, this emits two Rows and a Text straight into the caller's Column
 * rather than into a container of its own.
 */
@Composable
private fun CarInformation(
    carRecommendationUIModel: FdItemCarRecommendationUIModel
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            verticalArrangement = Arrangement
                .spacedBy(4.dp)
        ) {
            // A long vehicle name is cut to one line with an ellipsis, so the row height stays
            // fixed next to the image.
            Text(
                text = carRecommendationUIModel.vehicleFullName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = carRecommendationUIModel.plateNumber,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The rounded surfaceContainer background is drawn behind the image area, so the 96x48 box
        // stays visible while the URL loads. Crop fills the whole box whatever the source aspect
        // ratio is.
        AsyncImage(
            model = carRecommendationUIModel.vehicleImgUrl,
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(8.dp)
                )
                .width(width = 96.dp)
                .height(height = 48.dp),
            contentScale = ContentScale.Crop
        )
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        FDTextWithLeadingIcon(
            iconRes = R.drawable.ic_distance,
            text = carRecommendationUIModel.distance
        )
        // fuelDetails pairs the label text (first) with its icon resource (second). A null icon
        // falls back to 0 and a null label to an empty string.
        FDTextWithLeadingIcon(
            iconRes = carRecommendationUIModel.fuelDetails.second ?: 0,
            text = carRecommendationUIModel.fuelDetails.first ?: ""
        )
        FDTextWithLeadingIcon(
            iconRes = R.drawable.ic_seat,
            text = carRecommendationUIModel.numOfSeats
        )
    }
    // The address may wrap to a second line before it is truncated with an ellipsis.
    Text(
        text = carRecommendationUIModel.address,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Both buttons carry weight 1f. When the explore button is shown the two split the row equally,
 * and when it is hidden the proceed button takes the full width.
 */
@Composable
private fun CarouselButtons(
    carRecommendationUIModel: FdItemCarRecommendationUIModel,
    onExploreMoreTimingClicked: (FdItemCarRecommendationUIModel) -> Unit,
    onProceedToBookClicked: (FdItemCarRecommendationUIModel) -> Unit
) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(16.dp)
) {
    with(carRecommendationUIModel) {
        // The explore button appears only when the availability details ask for it, while the
        // proceed button is always shown.
        if (availabilityDetails.isShowExploreTimingBtn) {
            fdOutlineButton(
                onClick = { onExploreMoreTimingClicked(carRecommendationUIModel) },
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(8.dp)
            ) {
                Text(text = stringResource(R.string.explore_more_timing))
            }
        }
        fdButton(
            onClick = { onProceedToBookClicked(carRecommendationUIModel) },
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(8.dp)
        ) {
            Text(text = stringResource(R.string.proceed_to_book))
        }
    }
}

/**
 * Inserts condoName into a formatted string resource and shows it as a pill-shaped highlighted
 * label. The test tags let UI tests find the icon and text.
 */
@Composable
fun CondoExclusiveName(
    condoName: String,
    modifier: Modifier = Modifier
) {
    val text = stringResource(R.string.condo_exclusive_name, condoName)

    FdHighlightedLabel(
        text = text,
        null,
        modifier = modifier
            .wrapContentSize(Alignment.TopEnd)
            .background(
                color = MaterialTheme.colorScheme.tertiaryContainer,
                shape = RoundedCornerShape(40.dp)
            )
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        iconResId = R.drawable.ic_exclusive,
        iconTestTag = "car_carousel.icon_exclusive",
        textTestTag = "car_carousel.label_message_exclusive"
    )
}

/**
 * Draws a small icon with a short text 4dp to its right. It is used for the distance, fuel and
 * seat facts.
 */
@Composable
private fun FDTextWithLeadingIcon(
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier = Modifier
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(4.dp)
) {
    Icon(painter = painterResource(id = iconRes), contentDescription = null)
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Public card entry point. showCondoName defaults to false, so the condo label appears only when a
 * caller opts in.
 */
@Composable
fun FdItemCarRecommendation(
    carRecommendationUIModel: FdItemCarRecommendationUIModel,
    onExploreMoreTimingClicked: (FdItemCarRecommendationUIModel) -> Unit,
    onProceedToBookClicked: (FdItemCarRecommendationUIModel) -> Unit,
    modifier: Modifier = Modifier,
    showCondoName: Boolean = false,
) = Column(
    modifier = modifier
        .background(color = MaterialTheme.colorScheme.surfaceVariant)
        .clip(MaterialTheme.shapes.small)
        .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp)
) {
    // The condo label also needs a non-blank name, so opting in with an empty condoName shows
    // nothing.
    if (showCondoName && carRecommendationUIModel.condoName.isNotBlank()) {
        CondoExclusiveName(condoName = carRecommendationUIModel.condoName)
    }
    // Inside this block, members such as isFreeCancellation are read from the model without a
    // prefix.
    with(carRecommendationUIModel) {
        if (isFreeCancellation) {
            FreeCancellationLabel()
        }

        CarInformation(carRecommendationUIModel)
        // A 1dp divider separates the static car details from the time-dependent availability
        // section.
        Divider(modifier = Modifier.height(1.dp))
        CarAvailabilityDetail(carRecommendationUIModel)
    }

    // The buttons come last and sit outside the with block because they take the whole model as an
    // argument.
    CarouselButtons(
        carRecommendationUIModel,
        onExploreMoreTimingClicked,
        onProceedToBookClicked
    )
}

/**
 * A fixed badge with an icon and the bold free-cancellation string, drawn on a surfaceContainerLow
 * background with the medium theme shape.
 */
@Composable
private fun FreeCancellationLabel(modifier: Modifier = Modifier) = Row(
    modifier
        .background(MaterialTheme.colorScheme.surfaceContainerLow, MaterialTheme.shapes.medium)
        .padding(8.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp)
) {
    Image(painter = painterResource(id = R.drawable.ic_free_cancellation), contentDescription = null)
    Text(
        text = stringResource(CommonR.string.free_cancellation),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium
    )
}

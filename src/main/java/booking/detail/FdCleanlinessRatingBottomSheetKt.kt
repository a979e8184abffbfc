/*
 * Renders a bottom sheet that collects a cleanliness star rating and then shows a follow-up
 * message. FdCleanlinessRatingBottomSheet reads the view model's uiState and uses its flags to
 * choose what to show: the star bar while the default UI is selected, and after submit either the
 * high-rating or low-rating message. Input leaves only through callbacks, and the stars report the
 * tapped index through onRatingChange. The sheet redraws from the rating that comes back in
 * uiState, and the button label and enabled state also come from there.
 */
package booking.detail

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.imagepager.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import designsystem.component.fdButton

@Composable
internal fun FdCleanlinessRatingBottomSheet(
    viewModel: CleanlinessRatingViewModel,
    onButtonSubmitClick: () -> Unit,
    onCloseClick: () -> Unit,
    onRatingChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collecting as state makes the sheet recompose on every new uiState emission, so every branch
    // below reflects the latest flags and rating.
    val uiState by viewModel.uiState.collectAsState()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            .background(MaterialTheme.colorScheme.surface)
            .semantics {
                // Marks the sheet as a traversal group so accessibility services move through its
                // children together before leaving the sheet.
                isTraversalGroup = true
            }
    ) {
        //Close button
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = modifier
                .clickable { onCloseClick() }
                .size(48.dp)
                .padding(top = 14.dp, start = 20.dp)
                .testTag("bottom_sheet_dialog.close_btn")
        )

        Column(
            modifier = modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The star bar and title appear only in the default state, so they vanish once the
            // view model switches to a result UI.
            if (uiState.defaultUiSelected) {
                CleanlinessBody(
                    rating = uiState.rating,
                    onRatingChange = onRatingChange
                )
            }
            // A result message needs both submitClicked and a result flag. If both result flags
            // are set, the high-rating message wins because it is checked first.
            if (uiState.submitClicked) {
                if (uiState.highRatingUiSelected) {
                    HighRating()
                } else if (uiState.lowRatingUiSelected) {
                    LowRating()
                }
            }
        }
        // The action button shows in the default and low-rating states and is hidden when only the
        // high-rating UI is selected.
        if (uiState.defaultUiSelected || uiState.lowRatingUiSelected) {
            // Stays disabled while the rating is 0 or below, so nothing can be submitted until at
            // least one star is tapped.
            fdButton(
                onClick = onButtonSubmitClick,
                modifier = modifier.fillMaxWidth()
                    .padding(20.dp)
                    .testTag("bottom_sheet_dialog.action_btn"),
                enabled = uiState.rating > 0
            ) {
                Text(
                    text = uiState.buttonText,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}

/**
 * Stacks the rating bar above a title and subtitle, passing the rating and callback straight
 * through without holding any state.
 */
@Composable
private fun CleanlinessBody(
    onRatingChange: (Int) -> Unit,
    rating: Int = 0,
    modifier: Modifier = Modifier
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CleanlinessRatingBar(rating = rating, onRatingChange = onRatingChange, modifier = modifier.padding(top = 20.dp))

        Text(
            text = stringResource(id = R.string.cleanliness_rating_title),
            modifier = modifier.padding(top = 20.dp),
            style = MaterialTheme.typography.titleMedium
        )

        Text(
            text = stringResource(id = R.string.cleanliness_rating_subtitle),
            modifier = modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
/**
 * The bar is stateless: it draws from rating and reports taps, and a tap changes nothing until the
 * caller feeds back a new rating.
 */
@Composable
private fun CleanlinessRatingBar(
    maxRating: Int = 5,
    rating: Int,
    onRatingChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier.selectableGroup().testTag("bottom_sheet_dialog.rating_view").fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically) {
        // Stars up to the current rating are shown selected and enlarged
        for (i in 1..maxRating) {
            // Stars are numbered from 1. With rating 3, stars 1 to 3 are filled and stars 4 and 5
            // are outlined. A rating of 0 fills none, and any value of maxRating or above fills
            // all five.
            val isSelected = i <= rating
            val picture = if (isSelected) R.drawable.ic_star_filled else R.drawable.ic_star_outline
            // Animates the scale between 1.0 and 1.2 when a star's selection changes, instead of
            // jumping straight to the new size.
            val scale = animateFloatAsState(
                targetValue = if (isSelected) 1.2f else 1.0f,
                label = ""
            )

            Icon(
                imageVector = ImageVector.vectorResource(id = picture),
                contentDescription = null,
                modifier = modifier
                    .selectable(
                        selected = isSelected,
                        onClick = { onRatingChange(i) }
                    )
                    .size(36.dp)
                    .scale(scale.value),
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Success view with an image, a centred message and a looping animation, and no action button
 * because of the condition above.
 */
@Composable
private fun HighRating(modifier: Modifier = Modifier) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Image(
            painter = painterResource(id = R.drawable.img_high_rating),
            contentDescription = null,
            modifier = modifier
                .size(160.dp, 100.dp)
        )

        Text(
            text = stringResource(id = R.string.cleanliness_high_rating_message),
            modifier = modifier.padding(top = 16.dp, start = 20.dp, end = 20.dp)
                .testTag("bottom_sheet_dialog.message_view"),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        // The composition loads from a raw resource and is remembered, so it is not reloaded on
        // each recomposition.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.high_rating_animation))
        LottieAnimation(
            composition = composition,
            modifier = modifier
                .padding(top = 12.dp, bottom = 48.dp)
                .size(60.dp),
            iterations = LottieConstants.IterateForever
        )
    }
}

/**
 * Failure view with only an image and a message. The action button below it stays visible in this
 * state.
 */
@Composable
private fun LowRating(modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(top = 16.dp, start = 20.dp, end = 20.dp), horizontalAlignment = Alignment.CenterHorizontally){
        Image(painter = painterResource(id = R.drawable.img_low_rating), contentDescription = null, modifier = modifier
            .size(160.dp, 100.dp)
        )
        Text(
            text = stringResource(id = R.string.cleanliness_low_rating_message),
            modifier = modifier
                .padding(horizontal = 20.dp)
                .testTag("bottom_sheet_dialog.message_view"),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }

}

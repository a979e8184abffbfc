/*
 * Draws a booking price card: a cropped background image fills a box, and a centred column shows
 * the title, the total price and an optional info line on top of it. Each text gets a test tag
 * built from the caller's testTag plus a fixed suffix.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.imagepager.R

@Composable
fun FdCardBookingTotalPrice(
    totalPriceTitle: String,
    totalPriceValue: String,
    modifier: Modifier = Modifier,
    info: String = "",
    testTag: String = ""
) {
    Box(
        modifier = modifier
    ) {
        // The image is decorative: a null contentDescription hides it from accessibility, and Crop
        // scales it to cover the whole box, clipping any overflow.
        Image(
            painter = painterResource(id = R.drawable.bg_card_booking_total_price),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Placed after the image in the Box, so the text column is drawn on top of it.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With testTag "booking" this tag becomes "booking.label_header_title", and the other
            // texts follow the same pattern.
            Text(
                text = totalPriceTitle,
                modifier = Modifier.testTag("$testTag.label_header_title"),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = totalPriceValue,
                modifier = Modifier.testTag("$testTag.label_header_total_price"),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.headlineSmall
            )
            // Info that is empty or only whitespace leaves out this line, so the card shows just
            // the title and price.
            if (!info.isBlank()) {
                Text(
                    text = info,
                    modifier = Modifier.testTag("$testTag.label_header_info"),
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/*
 * Draws a full-width banner on the inverse surface color with one centered message. The text color
 * signals the outcome: primary when a promo code was added, error otherwise. Only the bottom
 * corners are rounded, and the top padding is larger than the bottom.
 */
package promo.active

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun PromoSnackbar(
    message: String,
    isPromoCodeAddedSuccessfully: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The flag defaults to false, so callers that omit it get the error color.
    val textColor = if(isPromoCodeAddedSuccessfully) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.error
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.inverseSurface,
                RoundedCornerShape(bottomEnd = 4.dp, bottomStart = 4.dp)
            )
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 24.dp)
    ) {
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

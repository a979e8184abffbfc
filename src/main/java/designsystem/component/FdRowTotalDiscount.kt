/*
 * Draws a rounded, padded row with a savings icon and one line of text that joins a caller's
 * discount message to a bold total in the palette's pending color. FdRowTotalDiscount handles
 * layout, background and test tags, and the private builder below makes the styled string the Text
 * shows.
 */
package designsystem.component

import app.theme.customPendingColorsPalette

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.testTag

import designsystem.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FdRowTotalDiscount(
    discountMessage: String,
    discountTotal: String,
    modifier: Modifier = Modifier,
    testTagPrefix: String = "",
) {
    Row(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // Makes the children's testTag strings visible to UI tests as resource IDs, which
                // needs the OptIn above; mergeDescendants = false keeps the icon and text as
                // separate nodes.
                this.testTagsAsResourceId = true
            }
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHighest,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 24.dp,
                vertical = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.icon_saving),
            contentDescription = null,
            modifier = Modifier.testTag("$testTagPrefix.icon_discount_saving"),
        )
        Text(
            text = getDiscountMessageWithStyle(message = discountMessage, discountTotal),
            modifier = Modifier.testTag("$testTagPrefix.label_total_discount_saving"),
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
private fun getDiscountMessageWithStyle(message: String, discountTotal: String) = buildAnnotatedString {
    append(message)
    // The space keeps the message and total apart, and with an empty message the text starts with
    // this space.
    append(" ")
    withStyle(
        style = SpanStyle(
            color = MaterialTheme.customPendingColorsPalette.pending,
            fontWeight = FontWeight.Bold
        )
    ) {
        append(discountTotal)
    }
}

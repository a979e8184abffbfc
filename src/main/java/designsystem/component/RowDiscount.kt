/*
 * Renders one discount line: a promo icon, a column with a bold title and an optional subtitle,
 * and the discount amount formatted through a string resource, aligned to the end in the accent
 * color. The row splits its width between these parts by weight, and each element gets a test tag
 * prefixed by testTagPrefix.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.imagepager.R
import app.theme.appColors
import androidx.compose.ui.semantics.isTraversalGroup

@Composable
public fun RowDiscount(
    discountTitle: String,
    discount: Double,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    testTagPrefix: String = ""
) {
    Row(
        modifier = modifier
            .semantics(mergeDescendants = false) { isTraversalGroup = true },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The weights 0.1, 0.8 and 0.45 add up to 1.35. After the 8dp gaps, the icon, text column
        // and price slots therefore take about 7%, 59% and 33% of the remaining width.
        Image(
            painter = painterResource(R.drawable.ic_promo),
            contentDescription = null,
            modifier = Modifier.weight(0.1f).size(24.dp)
                .testTag("$testTagPrefix.icon_promo")
        )
        Column(
            modifier = Modifier.weight(0.8f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = discountTitle,
                modifier = Modifier.testTag(
                    "$testTagPrefix.label_price_breakdown_title"
                ),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyMedium
            )
            // A blank or whitespace-only subtitle emits no Text at all. The column then also drops
            // the 4dp spacing gap instead of showing an empty line.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag(
                        "$testTagPrefix.label_price_breakdown_subtitle"
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The discount is passed as the format argument of price_format, so how the number appears
        // depends on that resource and not on this code.
        val priceText = stringResource(
            R.string.price_format, discount
        )
        Text(
            text = priceText,
            modifier = Modifier.weight(0.45f).padding(start = 16.dp).testTag(
                "$testTagPrefix.label_price"
            ),
            color = MaterialTheme.appColors.accent,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

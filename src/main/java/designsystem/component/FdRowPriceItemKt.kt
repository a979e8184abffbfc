/*
 * Lays out one price line that fills the available width: a title, with an optional subtitle below
 * it, on the left and a right-aligned total on the right. Only the title-and-subtitle column is a
 * traversal group, so screen readers finish its text before they reach the total.
 */
package designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.isTraversalGroup

@Composable
fun FdRowPriceItem(
    priceTitle: String,
    totalValue: String,
    modifier: Modifier = Modifier,
    subtitle: String = "",
    tagPrefix: String = "",
) {
    Row(
        modifier = modifier.fillMaxWidth(),
    ) {
        // The weights 0.8 and 0.3 add up to 1.1. This column therefore gets about 73% of the row
        // and the total about 27%: roughly 218 dp and 82 dp of a 300 dp row.
        Column(
            modifier =
                Modifier
                    .weight(0.8f)
                    .semantics {
                        isTraversalGroup = true
                    },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                modifier = Modifier.testTag("$tagPrefix.label_price_breakdown_title"),
                text = priceTitle,
                style = MaterialTheme.typography.bodyMedium,
            )
            // A blank or whitespace-only subtitle is left out entirely, so no empty line or extra
            // spacing appears.
            if (subtitle.isNotBlank()) {
                Text(
                    modifier = Modifier.testTag("$tagPrefix.label_price_breakdown_subtitle"),
                    text = subtitle,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // The 16 dp start padding comes after the weight, so it uses part of the total's share and
        // keeps a gap from the column.
        Text(
            modifier =
                Modifier
                    .weight(0.3f)
                    .padding(start = 16.dp)
                    .testTag("$tagPrefix.label_price"),
            text = totalValue,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

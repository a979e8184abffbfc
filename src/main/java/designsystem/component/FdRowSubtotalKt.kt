/*
 * Shows the subtotal row: a localized subtotal heading above a formatted transaction id on the
 * left, and the formatted amount on the right. The whole row is one traversal group for
 * accessibility. Its tags reuse the price-breakdown tag names under tagPrefix.
 */
package designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.imagepager.R
import androidx.compose.ui.semantics.isTraversalGroup

@Composable
fun FdRowSubtotal(
    transactionId: String,
    amount: Double,
    modifier: Modifier = Modifier,
    tagPrefix: String = "",
) {
    // No vertical alignment is set, so the Row default of top alignment applies and the amount
    // lines up with the heading rather than the centre of the two-line column.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                isTraversalGroup = true
            },
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(R.string.label_subtotal),
                modifier = Modifier.testTag("$tagPrefix.label_price_breakdown_title"),
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = stringResource(R.string.format_transaction_id, transactionId),
                modifier = Modifier.testTag("$tagPrefix.label_price_breakdown_subtitle"),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The Double amount is passed as a format argument to the string resource, so how it
        // appears depends on that resource's format and the current locale.
        Text(
            text = stringResource(R.string.format_amount, amount),
            modifier = Modifier.testTag("$tagPrefix.label_price"),
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

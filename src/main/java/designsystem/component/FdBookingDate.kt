/*
 * Renders a booking date as a small caption line stacked above the date in bold, both aligned to
 * the start edge. The caller's modifier is applied to the column, so its size and placement are
 * set by the caller.
 */
package designsystem.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun FdBookingDate(
    date: String,
    dateIndicator: String,
    modifier: Modifier = Modifier,
    testTag: String = ""
) {
    // Because mergeDescendants is false, the two texts stay separate accessibility nodes and only
    // their reading order is grouped.
    Column(
        // Traverse the indicator and the date together for accessibility services
        modifier = modifier.semantics(mergeDescendants = false) { isTraversalGroup = true },
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = dateIndicator,
            modifier = Modifier
                .padding(bottom = 4.dp),
            style = MaterialTheme.typography.labelMedium
        )
        // Only the date text carries testTag, so tests can find the value but not the caption
        // above it.
        Text(
            text = date,
            modifier = Modifier.testTag(testTag),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

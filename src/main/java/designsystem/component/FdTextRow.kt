/*
 * Lays out a title and a value side by side in one row, the title taking 40% and the value 60% of
 * the width left after contentPadding. Both tags come from pageIdentifier, for example
 * "summary.label_title" and "summary.label_value".
 */
package designsystem.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

@Composable
fun FdTextRow(
    title: String,
    value: String,
    pageIdentifier: String,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = BottomPaddingDefaults.padding
) {
    // Weight applies wherever it sits in the chain, so the padding is inside each share: in a
    // 300dp row the title gets 120dp including its 16dp end gap, and the value gets 180dp
    // including its 20dp start gap.
    Row(
        modifier = modifier.padding(
            contentPadding
        ),
        content = {
            Text(
                text = title,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f * 0.4f)
                    .testTag("$pageIdentifier.label_title"),
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = value,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .weight(1f * 0.6f)
                    .testTag("$pageIdentifier.label_value"),
                style = MaterialTheme.typography.titleSmall,
            )
        }
    )
}

/*
 * Shows a title above a subtitle in a start-aligned column with 8 dp between them, the title in
 * the theme's labelMedium style and the subtitle in bodyMedium.
 */
package app.designsystem.promo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.isTraversalGroup

@Composable
fun FdTextWithSubtitle(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    labelTestTag: String = "",
    valueTestTag: String = ""
) {
    // Marking the column as a traversal group makes accessibility services read the title and
    // subtitle together before moving on; both test tags default to empty strings.
    Column(
        modifier = modifier.semantics { isTraversalGroup = true },
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.testTag(labelTestTag),
            text = title,
            style = MaterialTheme.typography.labelMedium,
        )

        Text(
            modifier = Modifier.testTag(valueTestTag),
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

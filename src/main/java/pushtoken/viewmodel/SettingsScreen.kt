/*
 * Draws the settings menu as a full-width column of list rows, one per action item, each showing
 * the item's string resource and a chevron. SettingsScreen is the public entry point and marks the
 * column as an accessibility traversal group. A tap passes the tapped item back through
 * onItemClick.
 */
package pushtoken.viewmodel

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources.ids.IconIds
import designsystem.component.GgListItemRow

@Composable
private fun settingsBody(
    settingsActionItems: List<SettingsActionItem>,
    onItemClick: (SettingsActionItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        settingsActionItems.forEachIndexed { index, item ->
            val description = stringResource(item.id)
            GgListItemRow(
                titleRes = item.id,
                iconRes = IconIds.chevron,
                onClick = { onItemClick(item) },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(description),
            )
            // Dividers go only between rows: with three items, indexes 0 and 1 get one and index 2
            // does not, and an empty list draws nothing.
            if (index < settingsActionItems.size - 1) {
                Divider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                )
            }
        }
    }
}

@Composable
fun SettingsScreen(
    settingsActionItems: List<SettingsActionItem>,
    onItemClick: (SettingsActionItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    settingsBody(
        settingsActionItems = settingsActionItems,
        onItemClick = onItemClick,
        modifier = modifier.semantics {
            isTraversalGroup = true
        },
    )
}

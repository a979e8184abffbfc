/*
 * Draws a full-width top bar with a close icon at the start and, at the end, the title text
 * followed by a copy icon. Each icon passes its click to the matching caller lambda, and each
 * element gets a test tag built from testTagPrefix.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.unit.dp
import app.imagepager.R

@Composable
public fun NavigationBarCopyableTitle(
    title: String,
    onCloseActionClicked: () -> Unit,
    onCopyActionClicked: () -> Unit,
    modifier: Modifier = Modifier,
    testTagPrefix: String = ""
) {
    // SpaceBetween with two children pushes the close icon to the start edge and the nested title
    // row to the end edge. isTraversalGroup makes accessibility services visit this bar's children
    // together, while mergeDescendants = false keeps each child separately focusable.
    Row(
        modifier = modifier.fillMaxWidth()
            .semantics(mergeDescendants = false) { isTraversalGroup = true },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With testTagPrefix "nav", this icon's tag becomes "nav.icon_close", and the copy icon's
        // becomes "nav.icon_copy_booking_id".
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.clickable {
                onCloseActionClicked()
            }.testTag("$testTagPrefix.icon_close")
        )

        // The title and copy icon are grouped so they stay 16dp apart and move together as one
        // block at the end of the bar.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                modifier = Modifier.testTag(
                    "$testTagPrefix.label_booking_id"
                ),
                style = MaterialTheme.typography.titleSmall
            )
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.ic_copy),
                contentDescription = null,
                modifier = Modifier.clickable {
                    onCopyActionClicked()
                }.testTag("$testTagPrefix.icon_copy_booking_id")
            )
        }
    }
}

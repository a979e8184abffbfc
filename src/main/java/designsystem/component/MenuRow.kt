/*
 * Draws one full-width, tappable menu row: a leading icon, a title over a subtitle, and a trailing
 * icon pushed to the far end. All display data and the test tags come from a MenuRowAttribute, and
 * the whole row reports a tap through a single onClick callback.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import app.imagepager.DialogDefaults
import app.menu.MenuRowAttribute

@Composable
public fun MenuRow(
    menuRowAttribute: MenuRowAttribute,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Because fillMaxWidth and clickable are on the row itself, tapping anywhere across the full
    // width calls onClick, not just tapping the icons or text.
    Row(
        modifier = modifier.fillMaxWidth()
            .clickable(onClick = { onClick() })
            .semantics { isTraversalGroup = true },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null contentDescription marks the leading icon as decorative, so screen readers skip
        // it and read only the title and subtitle. Its test tag is the toString() of the
        // attribute's value, so tests must match that printed form.
        Image(
            modifier = Modifier
                .size(40.dp)
                .testTag(menuRowAttribute.leadingIconTestTag.toString()),
            imageVector = ImageVector.vectorResource(menuRowAttribute.leadingIcon),
            contentDescription = null,
        )
        // This nested traversal group keeps the title and subtitle together as one unit inside the
        // row's group. The 20dp start padding separates the text from the leading icon.
        Column(
            modifier = Modifier
                .padding(start = 20.dp)
                .semantics { isTraversalGroup = true },
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = menuRowAttribute.title,
                modifier = Modifier.testTag(menuRowAttribute.titleTestTag.toString()),
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = menuRowAttribute.subtitle,
                modifier = Modifier.testTag(menuRowAttribute.subtitleTestTag.toString()),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The weighted spacer takes all leftover row width, which pins the trailing icon to the
        // end however short the text is.
        Spacer(Modifier.weight(1f))
        // Unlike the leading Image, this Icon is tinted with the theme's primary color. Its
        // resource is fixed in DialogDefaults rather than taken from the attribute.
        Icon(
            modifier = Modifier
                .size(24.dp)
                .testTag(menuRowAttribute.trailingIconTestTag.toString()),
            imageVector = ImageVector.vectorResource(DialogDefaults.menuRowTrailingIcon),
            tint = MaterialTheme.colorScheme.primary,
            contentDescription = null,
        )
    }
}

/*
 * Renders a single-line, semibold label in the theme's primary colour, optionally preceded by a 16
 * dp image loaded from a drawable resource. The image appears only when iconResId is non-null. The
 * icon string serves only as that image's content description, so passing icon without iconResId
 * has no visible effect. Separate test tags let UI tests locate the image and the text
 * independently.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * A single-line label with an optional leading icon.
 */
@Composable
fun FdHighlightedLabel(
    text: String,
    icon: String?,
    modifier: Modifier = Modifier,
    iconResId: Int? = null,
    iconTestTag: String = "",
    textTestTag: String = "",
) {
    Row(
        modifier = modifier.semantics {
            // Groups the image and text so accessibility services traverse both before moving on
            // to neighbouring content.
            isTraversalGroup = true
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (iconResId != null) {
            // Padding is applied before size, so the image stays 16 dp with a 4 dp gap before the
            // text, taking 20 dp of width in all.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = icon,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp)
                    .testTag(iconTestTag),
            )
        }
        // Long text is cut to one line with a trailing ellipsis rather than wrapping.
        Text(
            text = text,
            modifier = Modifier.testTag(textTestTag),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

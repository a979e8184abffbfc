/*
 * Builds a confirmation dialog body: an image, a title, caller-supplied content and a row with a
 * negative and a positive button, stacked and centered in a padded column. Every input is fixed at
 * construction and read when the instance is invoked from composable code. The tag string prefixes
 * the test tags of the image and the title, and those tags are exposed as resource ids. A button
 * press calls the matching supplied callback, and the class keeps no state of its own.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class FdDialogContent(
    private val modifier: Modifier,
    private val tag: String,
    private val painter: Painter,
    private val title: String,
    private val content: @Composable ColumnScope.() -> Unit,
    private val onNegativeClick: () -> Unit,
    private val onPositiveClick: () -> Unit,
    private val negativeLabel: String,
    private val positiveLabel: String,
) {
    /**
     * The opt-in is required because testTagsAsResourceId is marked with ExperimentalComposeUiApi.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
// The caller's modifier comes first, and background comes before padding, so the 16dp inset is
// also painted in the background color.
Column(
            modifier = modifier.background(MaterialTheme.colorScheme.background)
                .padding(16.dp)
                // Exposes the test tags below as resource ids for UI tests
                .semantics { testTagsAsResourceId = true },
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is boxed to 80 by 80dp and scaled with Fit, which keeps its aspect ratio
            // inside that box.
            Image(
                painter = painter,
                contentDescription = "dialog_image",
                modifier = Modifier.width(80.dp).height(80.dp).testTag(tag + ".image"),
                contentScale = ContentScale.Fit,
            )
            // With the tag "confirm", the title is tagged "confirm.label_title" and the image
            // "confirm.image".
            Text(
                text = title,
                modifier = Modifier.testTag(tag + ".label_title"),
                style = MaterialTheme.typography.titleMedium,
            )
            // Whatever content emits becomes direct children of this column, so the 16dp spacing
            // also separates its items.
            content()
            Row(
                modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both buttons get weight 1f, so they share the row equally after the 8dp gap; a
                // 300dp row gives each 146dp.
                fdOutlineButton(
                    onClick = onNegativeClick,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = negativeLabel,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
                fdButton(
                    onClick = onPositiveClick,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = positiveLabel,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
        }
    }
}

/*
 * Builds a dialog body that stacks an 80dp image, a title, optional caller content and one
 * full-width positive button, centered and spaced 16dp apart. The column carries the background,
 * the padding and the traversal-group semantics from dialogSemanticsSetter. Each tagged child
 * builds its test tag from the caller's testTag prefix. The button's click runs onDismiss, which
 * defaults to a no-op.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
internal fun DialogWithImageContent(
  modifier: Modifier = Modifier,
  testTag: String,
  image: Painter,
  title: String,
  bodyContent: @Composable (ColumnScope.() -> Unit) = {},
  onDismiss: () -> Unit = emptyDismissAction,
  positiveButtonText: String
) {
  val surfaceModifier = modifier
    .background(
      color = MaterialTheme.colorScheme.background
    )
    .padding(16.dp)
    .semantics(properties = dialogSemanticsSetter)
  Column(
    modifier = surfaceModifier,
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // ContentScale.Fit scales the painter to lie wholly within the 80dp box while keeping its
    // aspect ratio.
    Image(
      painter = image,
      contentDescription = "dialog_image",
      modifier = Modifier
        .size(80.dp)
        .height(80.dp)
        .testTag("$testTag.image"),
      contentScale = ContentScale.Fit
    )
    Text(
      text = title,
      modifier = Modifier
        .testTag("$testTag.label_title"),
      style = MaterialTheme.typography.titleMedium
    )
    bodyContent()
    // For testTag "welcome" the image is tagged "welcome.image", the title "welcome.label_title"
    // and the button label "welcome.button_positive".
    fdButton(
      onClick = onDismiss,
      modifier = Modifier.fillMaxWidth(),
      content = { PositiveButtonContent(testTag, positiveButtonText) }
    )
  }
}

/*
 * Draws a positive button label in a RowScope; DialogWithImageContent uses it for its only button.
 */
package designsystem.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun RowScope.PositiveButtonContent(
  testTag: String,
  text: String
) {
  val typography = MaterialTheme.typography.titleSmall
  // For testTag "welcome" the tag becomes "welcome.button_positive"; fillMaxWidth lets the center
  // alignment span the whole row.
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .testTag("$testTag.button_positive"),
    textAlign = TextAlign.Center,
    style = typography
  )
}

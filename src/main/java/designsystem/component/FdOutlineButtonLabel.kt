/*
 * Draws an outline button label as centered titleSmall text that spans the row, with extra
 * vertical space above and below it.
 */
package designsystem.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun RowScope.FdOutlineButtonLabel(
  text: String
) {
  val typography = MaterialTheme.typography.titleSmall
  // The padding adds only vertical space: 8dp at the top plus 8dp at the bottom makes the label
  // 16dp taller than the bare text, while fillMaxWidth keeps it row-wide.
  Text(
    text = text,
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 8.dp, bottom = 8.dp),
    textAlign = TextAlign.Center,
    style = typography
  )
}

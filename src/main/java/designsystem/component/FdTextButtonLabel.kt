/*
 * Draws a text button label as titleSmall text that fills the row width with centered alignment,
 * so the label stays centered for any button width. It carries no test tag.
 */
package designsystem.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun RowScope.FdTextButtonLabel(
  text: String
) {
  val typography = MaterialTheme.typography.titleSmall
  Text(
    text = text,
    modifier = Modifier.fillMaxWidth(),
    textAlign = TextAlign.Center,
    style = typography
  )
}

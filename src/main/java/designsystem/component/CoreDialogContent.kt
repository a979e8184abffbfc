/*
 * Lays out a dialog body in one column on the theme background with 16dp padding. The column shows
 * the caller's title content, then a title, a message and the caller's actions, in that order.
 * isCentered switches both the column's horizontal alignment and the text alignment of title and
 * message between center and start.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun CoreDialogContent(
  modifier: Modifier = Modifier,
  isCentered: Boolean = false,
  titleContent: @Composable (ColumnScope.() -> Unit),
  title: String,
  message: String,
  actions: @Composable (ColumnScope.() -> Unit)
) {
  // Background comes before padding in the chain, so the 16dp inset is filled with the background
  // color too.
  val surfaceModifier = modifier
    .background(
      color = MaterialTheme.colorScheme.background
    )
    .padding(16.dp)
  Column(
    modifier = surfaceModifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = if (isCentered) Alignment.CenterHorizontally else Alignment.Start
  ) {
    titleContent()
    Text(
      text = title,
      modifier = Modifier.padding(horizontal = 8.dp),
      textAlign = if (isCentered) TextAlign.Center else TextAlign.Start,
      style = MaterialTheme.typography.titleMedium
    )
    // The message gets 16dp above and 24dp below, which separates it from the title and from the
    // actions.
    Text(
      text = message,
      modifier = Modifier
        .padding(horizontal = 8.dp)
        .padding(
          top = 16.dp,
          bottom = 24.dp
        ),
      textAlign = if (isCentered) TextAlign.Center else TextAlign.Start,
      style = MaterialTheme.typography.bodyLarge
    )
    actions()
  }
}

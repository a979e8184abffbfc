/*
 * Builds a single-button message dialog: a bold title, a message and one full-width button in a
 * padded column. Pressing the button calls onClick.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class FdMessageDialogContent(
    private val modifier: Modifier,
    private val title: String,
    private val message: String,
    private val onClick: () -> Unit,
    private val buttonLabel: String,
) {
    @Composable
    operator fun invoke() {
Column(
            modifier = modifier.background(MaterialTheme.colorScheme.background).padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // FontWeight.Bold overrides the weight that titleMedium would otherwise supply.
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 8.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // Both texts share 8dp side insets, and the message adds 16dp above and 24dp below,
            // which spaces it from the title and the button.
            Text(
                text = message,
                modifier = Modifier.padding(horizontal = 8.dp).padding(top = 16.dp, bottom = 24.dp),
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyLarge,
            )
            fdButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // A new FdButtonTextPadded is built and invoked at once, which adds 8dp below the
                // label inside the button.
                FdButtonTextPadded(buttonLabel)()
            }
        }
    }
}

/*
 * Renders a button label as centered, full-width titleSmall text with 8dp of empty space below it.
 * Build it with the string, then invoke it from composable code.
 */
package designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class FdButtonTextPadded(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
// Centering needs the full width, because wrapped text would leave TextAlign.Center no room to
// act.
Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/*
 * Renders an outline button's label as centered, full-width titleSmall text. Build it with the
 * string and invoke it from composable code to draw it.
 */
package designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

class FdOutlineButtonText(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

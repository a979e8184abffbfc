/*
 * Lays out a dialog body as a left-aligned column: title, message, then two caller-supplied slots,
 * inside 16dp of background-colored padding. The tag string prefixes the test tags of the title
 * and the message.
 */
package designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class FdDialogTextSlots(
    private val modifier: Modifier,
    private val tag: String,
    private val title: String,
    private val message: String,
    private val primarySlot: @Composable ColumnScope.() -> Unit,
    private val secondarySlot: @Composable ColumnScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
// Arrangement.Top adds no gaps, so the Spacers below set the 16dp distances between the title, the
// message and the slots.
Column(
            modifier = modifier.background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                modifier = Modifier.testTag(tag + ".label_title"),
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // With the tag "info", this text is tagged "info.label_message".
            Text(
                text = message,
                modifier = Modifier.testTag(tag + ".label_message"),
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The two slots are emitted back to back with no spacer, so any gap between them must
            // come from the slots themselves.
            primarySlot()
            secondarySlot()
        }
    }
}

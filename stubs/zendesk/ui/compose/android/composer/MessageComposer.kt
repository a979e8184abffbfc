// Stand-in for the Zendesk UI SDK (not served by Maven Central): the message composer, a text field with attach and send buttons.
package zendesk.ui.compose.android.composer

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle

/**
 * Lays out an optional attach button, a text field filling the remaining width that reports edits
 * and focus, and a send button that passes the current text and is disabled while the text is
 * blank.
 */
@Composable
fun MessageComposer(
    text: String,
    onTextChanged: (String) -> Unit,
    isEnabled: Boolean,
    isAttachEnabled: Boolean,
    cursorColor: Color,
    textFieldPlaceholderColor: Color,
    textFieldTextColor: Color,
    textFieldBackgroundColor: Color,
    attachmentIconColor: Color,
    attachmentIconBackgroundColor: Color,
    onAttachButtonClicked: () -> Unit,
    onSendButtonClicked: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(modifier) {
        if (isAttachEnabled) {
            TextButton(onClick = onAttachButtonClicked, enabled = isEnabled) { Text("+", color = attachmentIconColor) }
        }
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            enabled = isEnabled,
            textStyle = TextStyle(color = textFieldTextColor),
            cursorBrush = SolidColor(cursorColor),
            modifier = Modifier.weight(1f).onFocusChanged { onFocusChanged(it.isFocused) }
        )
        TextButton(onClick = { onSendButtonClicked(text) }, enabled = isEnabled && text.isNotBlank()) { Text("Send") }
    }
}

/*
 * Shows a one-button message dialog, built from CoreDialogContent inside a window Dialog. It stays
 * up while composed, so onClick is where the caller removes it.
 */
package designsystem.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog

/**
 * A message dialog with one button; the button, back and a tap outside all call onClick.
 */
@Composable
fun singleButtonDialog(
    title: String,
    message: String,
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Dialog(onDismissRequest = onClick) {
        // titleContent is passed as an empty slot; the test tags give UI tests fixed handles on
        // the dialog and its button.
        CoreDialogContent(
            modifier = modifier.testTag("dialog.single_button"),
            titleContent = {},
            title = title,
            message = message,
        ) {
            fdButton(onClick = onClick, modifier = Modifier.fillMaxWidth().testTag("dialog.button_primary")) {
                Text(buttonText)
            }
        }
    }
}

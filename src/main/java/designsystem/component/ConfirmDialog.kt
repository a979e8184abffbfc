/*
 * Shows a two-button alert dialog that stays on screen for as long as this composable remains in
 * composition. The caller hides it by no longer calling it.
 */
package designsystem.component

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * A confirm/dismiss dialog: tapping outside or pressing back dismisses it like the dismiss button.
 */
@Composable
fun confirmDialog(
    title: String,
    message: String,
    confirmText: String,
    dismissText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The test tags let UI tests find each button; neither button closes the dialog by itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = onConfirm, modifier = Modifier.testTag("dialog.button_confirm")) { Text(confirmText) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, modifier = Modifier.testTag("dialog.button_dismiss")) { Text(dismissText) }
        },
    )
}

/*
 * Wraps BookingContent in a full-size Material 3 Surface and passes the dialog states and fragment
 * straight through; the State objects are passed rather than their values, so the reads happen
 * inside BookingContent.
 */
package booking.extend

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.receipt.ExtendConfirmUiModel

@Composable
internal fun BookingScaffold(
    dialogVisible: androidx.compose.runtime.State<Boolean>,
    dialogModel: androidx.compose.runtime.State<ExtendConfirmUiModel>,
    fragment: CarAvailabilityFragment
) {
    val scaffoldModifier = Modifier.fillMaxSize()
    val contentBlock: @Composable () -> Unit = { BookingContent(dialogVisible, dialogModel, fragment) }

    Surface(
        modifier = scaffoldModifier,
        content = contentBlock
    )
}

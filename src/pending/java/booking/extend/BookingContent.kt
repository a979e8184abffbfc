package booking.extend

import androidx.compose.runtime.Composable
import app.receipt.ExtendConfirmUiModel

@Composable
private fun BookingContent(
    dialogVisible: androidx.compose.runtime.State<Boolean>,
    dialogModel: androidx.compose.runtime.State<ExtendConfirmUiModel>,
    fragment: CarAvailabilityFragment
) {
    // Reading the state here recomposes on change; the model is read only while the dialog shows.
    if (dialogVisible.value) {
        val model = dialogModel.value

        ExtendConfirmDialog(
            model = model,
            onDismiss = HideDialogAction(fragment),
            onConfirm = SubmitChangeAction(fragment)
        )
    }
}

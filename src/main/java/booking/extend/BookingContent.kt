/*
 * Composable that shows the extend-confirmation dialog only while the visibility state is true;
 * cancel clears the view model's submitting flag, and confirm sends the change request with the
 * fragment's dates.
 */
package booking.extend

import androidx.compose.runtime.Composable
import app.receipt.ExtendConfirmUiModel

@Composable
internal fun BookingContent(
    dialogVisible: androidx.compose.runtime.State<Boolean>,
    dialogModel: androidx.compose.runtime.State<ExtendConfirmUiModel>,
    fragment: CarAvailabilityFragment
) {
    if (dialogVisible.value) {
        val model = dialogModel.value

        ExtendConfirmDialog(
            extendConfirmUiModel = model,
            onCancelButtonClick = HideDialogAction(fragment),
            onConfirmButtonClick = SubmitChangeAction(fragment)
        )
    }
}

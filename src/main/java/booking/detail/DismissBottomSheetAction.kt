/*
 * Marks cleanliness as finished on the view model, then dismisses the fragment's active bottom
 * sheet when one is showing.
 */
package booking.detail

internal class DismissBottomSheetAction(val fragment: BookingDetailFragment) : () -> Unit {
    override fun invoke() {
        this.fragment.viewModel.markCleanlinessFinished();
        val dialog = this.fragment.activeBottomSheet;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

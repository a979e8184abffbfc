/*
 * Dialog cancel callback that clears the view model's submitting flag.
 */
package booking.extend

internal class HideDialogAction(private val fragment: CarAvailabilityFragment) : () -> Unit {
    override fun invoke() {
        fragment.baseViewModel.setSubmitting(false)
    }
}

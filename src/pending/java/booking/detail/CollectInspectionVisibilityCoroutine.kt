/*
 * Suspend wrapper that runs the fragment's inspection-visibility collection and returns only when
 * it does.
 */
package booking.detail

internal class CollectInspectionVisibilityCoroutine(
    private val fragment: BookingDetailFragment
) {

    suspend operator fun invoke() {
        fragment.collectInspectionVisibility()
    }
}

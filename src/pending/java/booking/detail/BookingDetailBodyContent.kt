/*
 * Composable entry point that draws the booking detail body from the fragment's view model and its
 * parking-photos listener.
 */
package booking.detail

import androidx.compose.runtime.Composable

internal class BookingDetailBodyContent(
    private val fragment: BookingDetailFragment
) {

    @Composable
    operator fun invoke() {
        BookingDetailBody(
            viewModel = fragment.viewModelOf,
            parkingPhotosListener = fragment.parkingPhotosListener
        )
    }
}

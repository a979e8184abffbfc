/*
 * Draws the booking detail header with an icon URL read from a Compose state, padded 16dp on the
 * sides and 8dp above and below.
 */
package booking.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ExclusiveCondoIcon(
    private val state: State<String?>
) {

    @Composable
    operator fun invoke() {
        BookingDetailHeader(
            iconUrl = state.value,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
            contentDescription = "Exclusive condo icon",
            tag = "booking_detail"
        )
    }
}

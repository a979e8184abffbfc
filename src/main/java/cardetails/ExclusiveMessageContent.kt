/*
 * Shows the exclusive message as a highlighted pill. The text is the exclusive_message string
 * formatted with the current state value, and the pill carries the exclusive icon and two test
 * tags for UI tests.
 */
package cardetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.FdHighlightedLabel
import sg.bravetor.book.R

@Composable
public fun CarDetailsFragment.ExclusiveMessageContent(state: State<String>) {
    // Modifier order matters: wrapContentSize aligns the pill to the top end of its space,
    // background then paints the 40dp rounded shape, and padding applied after the background
    // insets the text inside the coloured area rather than outside it.
    FdHighlightedLabel(
        text = stringResource(R.string.exclusive_message, state.value),
        icon = null,
        modifier = Modifier
            .wrapContentSize(Alignment.TopEnd)
            .background(MaterialTheme.colorScheme.secondaryContainer, RoundedCornerShape(40.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        iconResId = R.drawable.ic_exclusive,
        iconTestTag = "preview_booking.icon_exclusive",
        textTestTag = "preview_booking.label_message_exclusive"
    )
}

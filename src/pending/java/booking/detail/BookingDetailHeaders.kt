/*
 * Draws the booking detail header: a pill-shaped, themed label with an icon that announces the
 * exclusive condo. BookingDetailHeader wraps CondoExclusiveLabel in a Column and forwards the
 * name, highlight text and test tag to it. The caller's modifier goes to the Column, so the label
 * keeps its own default Modifier.
 */
package booking.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.component.FdHighlightedLabel
import design.R as DesignR
import theme.AppTheme

@Composable
fun CondoExclusiveLabel(
    condoName: String,
    modifier: Modifier = Modifier,
    highlightText: String = "",
    testTag: String = ""
) {
    FdHighlightedLabel(
        text = stringResource(R.string.condo_exclusive_message, condoName),
        highlightText = highlightText,
        modifier = modifier
            .wrapContentSize(Alignment.Center)
            .background(
                color = AppTheme.colors.labelBackground,
                shape = RoundedCornerShape(40.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        icon = DesignR.drawable.ic_exclusive,
        contentDescription = "$testTag.label_message_exclusive",
        iconContentDescription = "$testTag.icon_exclusive"
    )
}

@Composable
fun BookingDetailHeader(
    condoName: String,
    modifier: Modifier = Modifier,
    highlightText: String = "",
    testTag: String = ""
) {
    Column(
        modifier
    ) {
        // No modifier is passed here, so the label sizes to its content within the Column.
        CondoExclusiveLabel(
            condoName = condoName,
            highlightText = highlightText,
            testTag = testTag
        )
    }
}

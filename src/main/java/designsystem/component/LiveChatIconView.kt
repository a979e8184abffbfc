/*
 * Draws a padded column with two tappable images, a close icon above a chat icon, each forwarding
 * its tap to the matching callback. Accessibility services treat the column as one group, and each
 * image carries a fixed test tag for UI tests.
 */
package designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.imagepager.DialogDefaults

@Composable
public fun LiveChatIcon(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onChatClick: () -> Unit,
) {
    // Marking the column as a traversal group makes screen readers visit both icons together
    // before moving to content outside it.
    Column(
        modifier
            .padding(16.dp)
            .semantics { isTraversalGroup = true },
    ) {
        Image(
            painter = painterResource(DialogDefaults.closeIcon),
            contentDescription = "Close button",
            modifier = Modifier
                .clickable(onClick = { onCloseClick() })
                .testTag("live_chat_view.btn_close"),
        )
        // Padding is applied before clickable, so the 16dp start gap sits outside the tap target
        // and does not trigger onChatClick.
        Image(
            painter = painterResource(DialogDefaults.chatIcon),
            contentDescription = "Chat icon",
            modifier = Modifier
                .padding(start = 16.dp)
                .clickable(onClick = { onChatClick() })
                .testTag("live_chat_view.btn_open_chat"),
        )
    }
}

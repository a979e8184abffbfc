/*
 * Hosts the live-chat icon for the rent fragment. Dismissing the bubble launches work on the view
 * lifecycle scope that hides cvChatBubble, tracks the dismiss event and saves the bubble as not
 * visible, in that order. Tapping it tracks the tap event first and then opens the chat.
 */
package app.rent

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.viewext.setVisible
import designsystem.component.LiveChatIcon
import kotlinx.coroutines.launch

@Composable
internal fun RentFragment.RentContentComposable() {
    LiveChatIcon(
        onHideChatBubble = {
            viewLifecycleOwner.lifecycleScope.launch {
                binding.cvChatBubble.setVisible(false)
                viewModel.trackEvent(TrackingEvent.MP_DISMISS_ZENDESK_FLOATING_ACTION_BUTTON)
                preferenceStorage.setChatBubbleVisible(false)
            }
        },
        onTapChatBubble = {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.trackEvent(TrackingEvent.MP_TAP_ZENDESK_FLOATING_ACTION_BUTTON)
                viewModel.openChat()
            }
        }
    )
}

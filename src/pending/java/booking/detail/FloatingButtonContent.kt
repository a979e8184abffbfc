/*
 * Renders the live chat icon and binds its close and open actions to view-model tracking, view
 * visibility and a stored preference. Each action runs in a coroutine tied to the fragment's view
 * lifecycle, so a pending action is cancelled if the view is destroyed.
 */
package booking.detail

import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.analytics2.TrackingEvent
import app.booking.ui.MainBinding
import designsystem.component.LiveChatIcon
import kotlinx.coroutines.launch
import views.setVisible

internal class FloatingButtonContent(
    private val fragment: BookingDetailFragment,
    private val binding: MainBinding
) {

    @Composable
    operator fun invoke() {
        LiveChatIcon(
            onCloseClick = {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // Dismissing first hides the bubble view, then records the dismissal event,
                    // then stores the bubble as not visible.
                    binding.cvChatBubble.setVisible(false)
                    fragment.viewModelOf.trackEvent(TrackingEvent.MP_DISMISS_ZENDESK_FLOATING_ACTION_BUTTON)
                    fragment.preferenceStorage.setChatBubbleVisible(false)
                }
            },
            openLiveChat = {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // Opening records the tap event before it logs the booking details, and no
                    // other step runs in this action.
                    fragment.viewModelOf.trackEvent(TrackingEvent.MP_TAP_ZENDESK_FLOATING_ACTION_BUTTON)
                    fragment.viewModelOf.logBookingDetails()
                }
            }
        )
    }
}

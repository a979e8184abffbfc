/*
 * Shows the booking-completed receipt as a Compose screen backed by BookingSummaryViewModel.
 * onCreateView returns a ComposeView that collects the view model's summary and receipt flows as
 * state, so the screen recomposes on each emission. It sends the back action to the navigator and
 * copies the booking number to the clipboard on the copy action. Once the view exists,
 * onViewCreated records a screen tracking event.
 */
package receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.analytics2.TrackingEvent
import app.common2.copyText
import app.theme.FdsTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ViewModelFragment::class)
class ReceiptBookingCompletedFragment :
    Hilt_ReceiptBookingCompletedFragment<BookingSummaryViewModel, ReceiptEvent>() {

    /**
     * Scoped to this fragment and passed to the base class through viewModelHolder, so both use
     * one instance.
     */
    private val viewModel by viewModels<BookingSummaryViewModel>()

    override val viewModelHolder: BookingSummaryViewModel
        get() = viewModel

    override fun onEvent(event: ReceiptEvent) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState takes no initial value here, so both flows must be StateFlows and
                // their current values show on first composition.
                val summary by viewModel.bookingSummaryFlow.collectAsState()
                val receipt by viewModel.bookingReceiptFlow.collectAsState()
                FdsTheme {
                    ReceiptBookingCompletedScreen(
                        receiptItems = receipt,
                        summary = summary,
                        onBackPressed = {
                            if(viewModel.bookingDetail?.isPaymentFailed == true) {
                                // After a failed payment the whole back stack is cleared instead
                                // of popping one screen; a null bookingDetail counts as not
                                // failed.
                                navigator().clearBackStack()
                            } else {
                                navigator().popFragment()
                            }
                        },
                        onCopyClick = {
                            val bookingNo = viewModel.bookingDetail?.bookingNo
                            val shareBookingMessage = getString(StringRes.SHARE_BOOKING_MESSAGE, viewModel.bookingDetail?.bookingNo)
                            copyText(
                                textToCopy = "$bookingNo",
                                copiedConfirmationText = shareBookingMessage
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_BOOKING_COMPLETED_RECEIPT)
    }

    companion object
}

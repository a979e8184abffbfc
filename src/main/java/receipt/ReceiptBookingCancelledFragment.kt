/*
 * Shows a booking-cancelled receipt drawn with Compose. onCreateView returns a ComposeView whose
 * content collects two view-model flows, the cancellation details and the booking summary, and
 * recomposes when either emits. Close pops the current screen through navigator, and copy hands
 * the booking number plus a success message to copyText.
 */
package receipt

import app.analytics2.TrackingEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.common2.copyText
import dagger.hilt.android.AndroidEntryPoint
import app.theme.FdsTheme
import transaction.R

@AndroidEntryPoint(ReceiptBaseFragment::class)
class ReceiptBookingCancelledFragment : Hilt_ReceiptBookingCancelledFragment() {

    companion object {}

    override val viewModel: BookingSummaryViewModel by viewModels()

    /**
     * Receipt events are ignored. This screen reacts only to its two flows and its button
     * callbacks.
     */
    override fun onEvent(event: ReceiptEvent) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            FdsTheme {
                val cancellation = viewModel.bookingCancellationFlow.collectAsState()
                val summary = viewModel.bookingSummaryFlow.collectAsState()
                // The copy callback reads bookingDetail at click time, not at composition. If
                // bookingDetail is null, the text passed is "null", because toString is called on
                // the null value.
                ReceiptBookingCancelledReceipt(
                    receiptBookingCancelledUiModel = cancellation.value,
                    bookingSummary = summary.value,
                    onCloseButtonClicked = {
                        navigator.popCurrent()
                    },
                    onCopyButtonClicked = {
                        this@ReceiptBookingCancelledFragment.copyText(
                            viewModel.bookingDetail?.bookingNo.toString(),
                            getString(R.string.copy_success, viewModel.bookingDetail?.bookingNo)
                        )
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen records the event again.
        viewModel.trackEvent(TrackingEvent.MP_SCREEN_BOOKING_CANCELLED_RECEIPT)
    }
}

/*
 * Shows a booking's price estimate in Compose: newInstance stores the booking in the arguments,
 * the view model reads it back and builds a state flow, and onCreateView renders that state with
 * back and copy actions. The fragment only reads state and ignores every event.
 */
package estimate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.common2.copyText
import dagger.hilt.android.AndroidEntryPoint
import sg.bravetor.domain.models.booking.BookingDetail
import app.theme.FdsTheme
import receipt.ViewModelFragment
import tripmanagement.TripStringResources

@AndroidEntryPoint(ViewModelFragment::class)
class EstimationPriceFragment :
    Hilt_EstimationPriceFragment<EstimationViewModel, EstimationEvent>() {

    private val viewModel by viewModels<EstimationViewModel>()

    override fun onEvent(event: EstimationEvent) {
        // No events are handled on this screen.
    }

    override val viewModelHolder: EstimationViewModel
        get() = viewModel

    companion object {
        fun newInstance(bookingDetail: BookingDetail?): EstimationPriceFragment {
            return EstimationPriceFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one EstimationViewModel reads from its
                    // SavedStateHandle, which the viewModels delegate fills from these arguments.
                    putParcelable("estimation_price_booking_detail", bookingDetail)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                // Recomposes whenever the view model replaces its price model.
                val state by viewModel.state.collectAsState()
                FdsTheme {
                    // The second callback copies the booking number, with a share text built from
                    // the same number.
                    EstimationTotalScreen(state, { navigator().popCurrent() }, {
                        this@EstimationPriceFragment.copyText(
                            viewModel.getBookingDetail()?.bookingNo.toString(),
                            getString(TripStringResources.shareText, viewModel.getBookingDetail()?.bookingNo)
                        )
                    })
                }//Theme
            }

        }
    }
}

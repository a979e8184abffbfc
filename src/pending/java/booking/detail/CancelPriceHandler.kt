/*
 * Receives a fetched cancellation price and publishes it as GetCancellationPriceSuccess, then
 * records its total charge amount on the view model through setChargeLevel.
 */
package booking.detail

import sg.bravetor.domain.models.booking.CancellationPrice

class CancelPriceHandler(private val viewModel: BookingDetailViewModel) : (CancellationPrice) -> Unit {
    override fun invoke(it: CancellationPrice) {
        onCancellationPrice(it)
    }

    fun onCancellationPrice(it: CancellationPrice) {
        viewModel.actions.setValue(BookingAction.GetCancellationPriceSuccess(it))
        viewModel.setChargeLevel(it.totalChargeAmount)
    }
}

/*
 * Applies a loaded booking detail to the view model: it sets the loading and connecting flags,
 * applies the detail, fetches device names on first load, and then publishes the resulting action
 * and deep link.
 */
package booking.detail

import sg.bravetor.domain.models.booking.BookingDetail

class BookingLoader(private val viewModel: BookingDetailViewModel) {
    suspend fun invokeWith(value: BookingDetail) {
        viewModel.showLoading.setValue(value.isEnabledPlatformFee)
        viewModel.isConnecting.setValue(value.tokenDetail?.token != null)
        // A booking already held by the view model takes precedence over the loaded value and is
        // cleared right after it is applied.
        val newValue = viewModel.booking ?: value
        val action = viewModel.runApplyBookingDetail(newValue)
        viewModel.setBooking(null)
        val firstLoadStr = viewModel.preferenceStorage
            .getString("first_load.${viewModel.bookingId}")
        // An empty stored value under this booking's first_load key triggers fetchDeviceNames.
        if (firstLoadStr.isEmpty()) {
            viewModel.fetchDeviceNames()
        }
        viewModel.actions.setValue(action)
        // A missing car park or condo name publishes an empty string.
        viewModel.deepLink.setValue(value.carPark?.condoName ?: "")
    }
}

/*
 * Opens the outstanding-fee screen for the booking named in the profile's fee details.
 */
package booking.detail

internal class OutstandingFeeAction(val fragment: BookingDetailFragment) : () -> Unit {
    override fun invoke() {
        // This throws when profileAggregator or its outstandingFeeDetails is null.
        fragment.navigator.pushFragmentByClass(fragment.tripManagementProxy.outstandingFee(this.fragment.profileAggregator?.outstandingFeeDetails!!.bookingId));
    }
}

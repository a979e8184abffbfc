/*
 * Rates cleanliness for every selected index, but only indices 0 through 2 also save the booking
 * id and open the issue report.
 */
package booking.detail

import java.util.UUID

internal class IssueSelectedHandler(val fragment: BookingDetailFragment) : (String, Int) -> Unit {
    override fun invoke(bookingId: String, index: Int) {
        onIssueSelected(bookingId, index);
    }
    
    fun onIssueSelected(bookingId: String, index: Int) {
        this.fragment.viewModel.rateCleanliness(index);
        // An index of 3 or a negative index is still rated, but it opens no report.
        if (0 <= index && index < 3) {
            this.fragment.viewModel.saveStringValue("issue_id", bookingId);
            // Each report opening gets a fresh random UUID string.
            this.fragment.navigator.pushFragmentByClass(this.fragment.tripManagementProxy.issueReport(bookingId, "BookingDetailFragment", UUID.randomUUID().toString()));
        }
    }
}

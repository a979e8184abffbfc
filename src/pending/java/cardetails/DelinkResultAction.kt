/*
 * Reacts to an error rental state: when the error message contains the delink error indicator
 * string, it asks the view model to refresh payment methods and logs that step.
 */
package cardetails

import app.logging.Logger2
import sg.bravetor.book.R

// Captures: state fragment
open class DelinkResultAction(state: RentalState, fragment: CarDetailsFragment) : Function0<Unit> {
    private val state: RentalState = state
    private val fragment: CarDetailsFragment = fragment

    override operator fun invoke() {
        // The match is case-sensitive because ignoreCase is false.
        val contains: Boolean =
            (state as RentalState.ErrorResult).error.message
                .contains(fragment.getString(R.string.delink_error_indicator), false)

        if (contains) {
            // contains is true inside this branch, so refreshPaymentMethods receives true.
            fragment.viewModel.refreshPaymentMethods(contains)

            Logger2.log("payment method is executed")
        }
    }
}
